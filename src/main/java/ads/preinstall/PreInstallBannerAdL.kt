/*
 * Supplies the unlock-overlay placement, whose createAd builds a new UnLockerMixBanner for the
 * activity it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.UnLockerMixBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the unlock overlay. */
object PreInstallBannerAdL : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = UnLockerMixBanner(activity)
}
