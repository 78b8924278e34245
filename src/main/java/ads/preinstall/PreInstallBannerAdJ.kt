/*
 * Supplies a PreInstallBannerAd placement whose createAd builds a new EditorHomeNativeBanner for
 * the activity it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.EditorHomeNativeBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the More screen. */
object PreInstallBannerAdJ : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = EditorHomeNativeBanner(activity)
}
