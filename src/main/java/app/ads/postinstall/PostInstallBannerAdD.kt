package app.ads.postinstall

import ads.preinstall.PreInstallBannerAd
import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.EditorSelectFileMixBanner

/** The post-install build's placement for the banner of PreInstallBannerAdD's screen. */
object PostInstallBannerAdD : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = EditorSelectFileMixBanner(activity)
}
