/*
 * Callbacks for one ad's lifecycle, keyed by ad id, plus a hook that supplies the Activity to show
 * it in.
 */
package ads.reward

import android.app.Activity

interface AdCallback {
    fun resolveActivity(adId: String, adKey: String): Activity?

    fun onAdOpened(adId: String)

    fun onAdClosed(adId: String)

    fun onAdFailed(adId: String)

    fun onAdProgress(progress: Int)

    fun onAdShown(adId: String)

    fun onAdRewarded(adId: String)

    fun onAdClicked(adId: String)
}
