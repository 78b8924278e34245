/*
 * Supplies the PIN-lock placement, whose createAd builds a new LockerPINMixBanner for the activity
 * it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.LockerPINMixBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the PIN lock screen. */
object PreInstallBannerAdF : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = LockerPINMixBanner(activity)
}
