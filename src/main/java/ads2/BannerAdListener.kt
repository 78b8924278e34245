/*
 * Receives the AdView callbacks for one BannerAd load, keeping the owner's loading flag and adView
 * field in step with the request. It also forwards each event to the owner's optional listener.
 * Each callback passes a key-tagged message to SplashActivity.nullResult when
 * SharedInstances.instance.primary is set.
 */
package ads2

import ads.SharedInstances
import revenue.ImpressionRevenueListener
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    val owner: BannerAd, val adView: AdView, val context: Context,
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // The click is counted before the limit check below, so the click that reaches the limit
        // is the one that tears the banner down.
        owner.countClick(context)
        val buildStr2 = owner.key + ":onAdClicked"
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr2)
        }
        if (owner.listener != null) {
            owner.listener!!.prepare()
        }
        // Removing the view from its parent takes it off screen before destroy nulls owner.adView.
        // After that, further load calls stop at failLoad until the counter resets on a new day.
        if (owner.isClickLimitReached(context)) {
            try {
                val loadedView = owner.adView
                if (loadedView != null) {
                    val parent = loadedView.parent
                    if (parent != null) {
                        (parent as ViewGroup).removeView(loadedView)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            owner.destroy(context)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        if (owner.listener != null) {
            owner.listener!!.release()
        }
        val buildStr2 = owner.key + ":onAdClosed"
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr2)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // Clearing loading without touching owner.adView leaves isLoaded3 false, so the next load
        // call may request again.
        owner.loading = false
        val msg = loadAdError.message
        if (owner.listener != null) {
            owner.listener!!.setTag(msg)
        }
        val buildStr2 =
            owner.key + ":onAdFailedToLoad errorCode " + loadAdError.code + " " + msg
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr2)
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        if (owner.listener != null) {
            owner.listener!!.reset()
        }
        val buildStr2 = owner.key + "::onAdImpression"
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr2)
        }
    }
    override fun onAdLoaded() {
        // Setting adView before clearing loading means that at each step at least one guard in
        // load blocks a new request.
        owner.adView = adView
        owner.loading = false
        // Keeps the banner's child views from taking focus.
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        super.onAdLoaded()
        if (owner.listener != null) {
            owner.listener!!.initialize(context)
        }
        val buildStr2 = owner.key + ":onAdLoaded"
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr2)
        }
        // Paid events are wired only after a successful load, through an ImpressionRevenueListener
        // bound to this owner and view.
        adView.setOnPaidEventListener(ImpressionRevenueListener(owner, 5, context, adView))
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val buildStr2 = owner.key + ":onAdOpened"
        if (SharedInstances.instance.primary != null) {
            SplashActivity.nullResult(context, buildStr2)
        }
    }


}
