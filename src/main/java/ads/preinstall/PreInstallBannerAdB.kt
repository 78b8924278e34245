package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.EditorFitImportPicMixBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the fit tool's background-picture import screen. */
object PreInstallBannerAdB : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = EditorFitImportPicMixBanner(activity)
}
