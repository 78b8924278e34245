/*
 * Supplies the remover home placement, whose createAd builds a new RemoverHomeNativeBanner for the
 * activity it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.RemoverHomeNativeBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the remover's home screen. */
object PreInstallBannerAdC : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = RemoverHomeNativeBanner(activity)
}
