package app.ads.postinstall

import ads.preinstall.PreInstallBannerAd
import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.EditorFitImportPicMixBanner

/** The post-install build's placement for the banner of PreInstallBannerAdB's screen. */
object PostInstallBannerAdB : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = EditorFitImportPicMixBanner(activity)
}
