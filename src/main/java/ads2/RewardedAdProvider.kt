/*
 * Loads and holds one rewarded ad. load builds a RewardedContentCallback and hands it to
 * RewardedLoadCallback, which attaches it to the ad once the ad arrives. loading becomes true only
 * if RewardedAd.load returns without throwing. destroyRewardedAd detaches the callback and clears
 * the ad and the loading flag, so load can run again.
 */
package ads2

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import gallery.photogallery.pictures.vault.album.ads.reward.enhance.EnhanceRewardManager

/**
 * Provider cho Rewarded ad.
 */
abstract class RewardedAdProvider : BaseAd() {

    var rewardedAd: RewardedAd? = null
    var rewardListener: EnhanceRewardManager.RewardListener? = null

    final override fun load(activity: Activity) {
        AdSdk.verifyAdConfig(activity)
        if (loading || isLoaded3()) return
        val context = activity.applicationContext
        if (!isClickLimitReached(context)) {
            val adRequest = AdRequest.Builder().build()
            val contentCallback = RewardedContentCallback(this, context)
            val loadCallback = RewardedLoadCallback(this, context, contentCallback)
            // A thrown exception leaves loading false and puts its message in the listener tag.
            loading = try {
                getListener()?.attach(context)
                // The load gets the activity itself, while the ad unit lookup uses the application
                // context.
                RewardedAd.load(
                    activity,
                    resolveAdUnitId(context),
                    adRequest,
                    loadCallback
                )
                true
            } catch (e: Exception) {
                getListener()?.setTag(e.message)
                e.printStackTrace()
                false
            }
        } else failLoad(context)
    }

    final override fun isLoaded3(): Boolean = rewardedAd != null

    fun destroyRewardedAd() {
        rewardedAd?.also { ad ->
            ad.setFullScreenContentCallback(null)
            rewardedAd = null
        }
        loading = false
    }
}
