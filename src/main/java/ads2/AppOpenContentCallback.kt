/*
 * Forwards full-screen events from a shown app open ad to its owning slot and that slot's
 * listener. Dismissal and show failure both destroy the ad first and then release the listener, so
 * the slot can load again. An impression resets the listener, showing enables it, and a click
 * prepares it and adds to the owner's click count.
 */
package ads2

import ads.SharedInstances
import android.content.Context
import appopen.ads.AppOpenAdController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity

class AppOpenContentCallback(
    private val owner: AppOpenAdController.AdSlot,
    private val context: Context?,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // A context is required on this path: a null context throws before the ad is destroyed.
        val ctx = context!!
        owner.destroyAd(ctx)
        val tag = "${owner.getKey()} onAdDismissedFullScreenContent."
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(ctx, tag)
        }
        owner.getListener()?.release()
    }

    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
        val ctx = context!!
        owner.destroyAd(ctx)
        val tag = "${owner.getKey()} onAdFailedToShowFullScreenContent: ${p0.message}"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(ctx, tag)
        }
        owner.getListener()?.release()
    }

    override fun onAdImpression() {
        owner.getListener()?.reset()
        val tag = "${owner.getKey()} onAdImpression."
        // Logging is skipped when no context was given, since nothing else in this event needs it.
        if (context != null && SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
    }

    override fun onAdShowedFullScreenContent() {
        val tag = "${owner.getKey()} onAdShowedFullScreenContent."
        if (context != null && SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
        owner.getListener()?.setEnabled(true)
    }

    override fun onAdClicked() {
        owner.getListener()?.prepare()
        val tag = "${owner.getKey()} onAdClicked."
        if (context != null && SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
        // The click is counted after logging, and a null context throws here.
        owner.countClick(context!!)
    }
}
