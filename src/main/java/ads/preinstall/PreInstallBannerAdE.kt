/*
 * Supplies the fingerprint-lock placement, whose createAd builds a new LockerFingerPrintMixBanner
 * for the activity it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.LockerFingerPrintMixBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the fingerprint lock screen. */
object PreInstallBannerAdE : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = LockerFingerPrintMixBanner(activity)
}
