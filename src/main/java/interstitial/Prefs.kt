package interstitial

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** The keys InterstitialAdManager keeps its cooldown under. */
object Prefs {
    /** Remote setting: milliseconds between two interstitials. */
    val KEY_PUBLISH: String = CommonHelper.decode("", "")

    /** Preference: when the last interstitial was shown. */
    val KEY_ADS: String = CommonHelper.decode("", "")
}
