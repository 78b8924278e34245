package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.EditorAddImportPicMixBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the editor's add-picture import screen. */
object PreInstallBannerAdA : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = EditorAddImportPicMixBanner(activity)
}
