/*
 * Receives the result of one FullscreenAd load request and updates its owner. A failure clears
 * loading and any held ad; a success stores the ad so show can present it. Both outcomes are
 * forwarded to the owner's optional listener. Each is also passed as a key-tagged message to
 * SplashActivity.nullResult when the primary instance exists.
 */
package ads2

import revenue.ImpressionRevenueListener
import ads.SharedInstances
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import android.content.Context
import android.os.Build
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    val owner: FullscreenAd, val context: Context,
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        owner.loading = false
        owner.release()
        val msg = loadAdError.message
        if (owner.listener != null) {
            owner.listener!!.setTag(msg)
        }
        val buildStr2 =
            owner.key + " onAdFailedToLoad errorCode " + loadAdError.code + " " + msg
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr2)
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        owner.loading = false

        // Immersive mode is turned on only from API 35 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            interstitialAd.setImmersiveMode(true)
        }

        // Storing the ad makes isLoaded3 true, which blocks further load calls until the ad is
        // shown and released.
        owner.interstitialAd = interstitialAd
        if (owner.listener != null) {
            owner.listener!!.initialize(context)
        }
        val buildStr2 = owner.key + " onAdLoaded"
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr2)
        }
        // Paid-event handling is attached only to a successfully loaded ad.
        interstitialAd.setOnPaidEventListener(ImpressionRevenueListener(owner, 1, context, interstitialAd))
    }

}
