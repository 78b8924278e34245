package rewardcache

import android.content.Context
import ads2.RewardedAdProvider
import com.google.android.gms.ads.rewarded.RewardItem
import gallery.photogallery.pictures.vault.album.ads.reward.enhance.EnhanceRewardManager

/** One rewarded-ad slot of the enhance reward: its id for the app and its ad unit id. */
class AdUnit(val adId: String, val unitId: String) : RewardedAdProvider() {
    /** Hears shows and rewards beside the slot's listener. */
    var secondaryListener: EnhanceRewardManager.RewardAdCallback? = null

    val callback: EnhanceRewardManager.RewardAdCallback?
        get() = secondaryListener

    override fun getKey(): String = adId

    override fun resolveAdUnitId(context: Context): String = unitId

    fun isReady(): Boolean = isLoaded3()

    fun onRewardEarned(context: Context, reward: RewardItem) {
        (rewardListener ?: secondaryListener)?.onRewarded(adId)
    }

    fun onShowFailed() {
        destroyRewardedAd()
    }
}
