package app.ads.postinstall

import ads.preinstall.PreInstallBannerAd
import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.LockerPINMixBanner

/** The post-install build's placement for the banner of PreInstallBannerAdF's screen. */
object PostInstallBannerAdF : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = LockerPINMixBanner(activity)
}
