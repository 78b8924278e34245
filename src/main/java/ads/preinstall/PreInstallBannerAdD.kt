/*
 * Supplies the file-picker placement, whose createAd builds a new EditorSelectFileMixBanner for
 * the activity it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.EditorSelectFileMixBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the editor's file picker. */
object PreInstallBannerAdD : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = EditorSelectFileMixBanner(activity)
}
