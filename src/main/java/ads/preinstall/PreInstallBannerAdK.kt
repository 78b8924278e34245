/*
 * Supplies the recovery e-mail placement, whose createAd builds a new SetEmailNativeBanner for the
 * activity it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.SetEmailNativeBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the recovery e-mail screen. */
object PreInstallBannerAdK : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = SetEmailNativeBanner(activity)
}
