/*
 * Forwards full-screen events from a shown rewarded ad to its provider and the provider's
 * listener. Dismissal and show failure both destroy the ad before releasing the listener, which
 * lets the provider load again. Showing enables the listener, an impression resets it, and a click
 * prepares it and adds to the provider's click count. Each event is then logged when a main-thread
 * runner exists.
 */
package ads2

import ads.SharedInstances
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity

class RewardedContentCallback(
    private val owner: RewardedAdProvider,
    private val context: Context,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        // Clearing the ad first makes isLoaded3 false before the listener is released.
        owner.destroyRewardedAd()
        owner.getListener()?.release()
        val tag = "${owner.getKey()} onAdDismissedFullScreenContent"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        super.onAdFailedToShowFullScreenContent(error)
        owner.destroyRewardedAd()
        owner.getListener()?.release()
        val tag = "${owner.getKey()} onAdFailedToShowFullScreenContent: ${error.message}"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        owner.getListener()?.setEnabled(true)
        val tag = "${owner.getKey()} onAdShowedFullScreenContent"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
    }

    override fun onAdClicked() {
        owner.getListener()?.prepare()
        // The click is counted before logging, so the count is kept even when no log is written.
        owner.countClick(context)
        val tag = "${owner.getKey()} onAdClicked"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
    }

    override fun onAdImpression() {
        owner.getListener()?.reset()
        val tag = "${owner.getKey()} onAdImpression"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
    }
}
