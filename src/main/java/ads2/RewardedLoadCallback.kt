/*
 * Receives the outcome of a request started by RewardedAdProvider.load. On success it attaches the
 * prebuilt content callback, stores the ad on the provider, clears loading, notifies the listener
 * and installs a paid-event listener. On failure it clears loading, drops any ad still held and
 * passes the error message to the listener as its tag, so a later load can retry.
 */
package ads2

import ads.SharedInstances
import android.content.Context
import android.os.Build
import revenue.ImpressionRevenueListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity

class RewardedLoadCallback(
    private val owner: RewardedAdProvider,
    private val context: Context,
    private val contentCallback: RewardedContentCallback,
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        super.onAdLoaded(ad)
        // Immersive mode is set only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ad.setImmersiveMode(true)
        }
        // Attached before the ad is stored on the provider, so any show of the stored ad reports
        // its events.
        ad.setFullScreenContentCallback(contentCallback)
        owner.rewardedAd = ad
        owner.loading = false
        owner.getListener()?.initialize(context)
        val tag = "${owner.getKey()} onRewardedAdLoaded"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
        ad.setOnPaidEventListener(
            ImpressionRevenueListener(owner, 6, context, ad)
        )
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        owner.loading = false
        // Drops any older ad, so isLoaded3 is false after a failed load.
        owner.destroyRewardedAd()
        val message = error.message
        owner.getListener()?.setTag(message)
        val tag = "${owner.getKey()} errorCode " +
            "${error.code} onRewardedAdFailedToLoad: $message"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
    }
}
