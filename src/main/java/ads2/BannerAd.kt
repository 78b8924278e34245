/*
 * Loads one anchored adaptive banner per instance. It refuses to start while a request is in
 * flight, once a banner is held, or when the daily click limit is reached. load builds an AdView,
 * attaches a BannerAdListener and fires the request. The listener, not load, stores the view in
 * adView on success, so isLoaded3 turns true only then. destroy clears both the loading flag and
 * the stored view, letting the next load call start over. getAdSize derives the banner size from
 * the activity's display and is shared as a static helper.
 */
package ads2

import ads.SharedInstances
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

abstract class BannerAd : BaseAd() {
    var adView: AdView? = null

    /**
     * The AdView created here is a local that shadows the adView field. The field stays null until
     * BannerAdListener.onAdLoaded assigns it, so a failed request leaves isLoaded3 false and a
     * later call can retry.
     */
    final override fun load(activity: Activity) {
        val context = activity.applicationContext
        context?.let {
            AdSdk.verifyAdConfig(it)
            // Guards against duplicate requests: loading covers a request in flight, and isLoaded3
            // covers a banner already received.
            if (loading || isLoaded3()) {
                return
            }
            // When the limit is reached no AdView is created; failLoad resets loading and reports
            // the click-limit message instead.
            if (isClickLimitReached(it)) {
                failLoad(it)
                return
            }
            val adView = AdView(activity)
            val adViewListener = BannerAdListener(this, adView, it)
            try {
                adView.adUnitId = resolveAdUnitId(it)
                adView.adSize = getAdSize(activity)
                val builder = AdRequest.Builder()
                adView.adListener = adViewListener
                if (listener != null) {
                    listener!!.attach(it)
                }
                val buildStr2 = this.key + " load"
                if (SharedInstances.instance.primary != null) {
                    SplashActivity.nullResult(it, buildStr2)
                }
                adView.loadAd(builder.build())
                // loading is set only after loadAd returns without throwing; if any step above
                // throws, the catch clears it again.
                loading = true
            } catch (th: Throwable) {
                th.printStackTrace()
                // destroy acts on the adView field, which is still null for a request that never
                // loaded, so here it mainly resets loading.
                destroy(it)
                loading = false
            }
        }
    }


    final override fun isLoaded3(): Boolean {
        return adView != null
    }

    fun destroy(context: Context) {
        try {
            loading = false
            if (adView != null) {
                adView!!.destroy()
            }
            adView = null
            val buildStr = this.key + ":destroy"
            if (SharedInstances.instance.primary != null) {
                SplashActivity.nullResult(context, buildStr)
            }
        } catch (e: Exception) {
            loading = false
            e.printStackTrace()
        }
    }

    companion object {
        // Anchored adaptive banner size: height follows the screen width, capped by 15% of the screen height
        @JvmStatic
        fun getAdSize(activity: Activity): AdSize {
            val context = activity.applicationContext
            val defaultDisplay = activity.windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            defaultDisplay.getMetrics(displayMetrics)
            // Width in dp, truncated: a 1080 px wide screen at density 2.625 gives 411.
            val intValue = (displayMetrics.widthPixels.toFloat() / displayMetrics.density).toInt()
            val resourceContext: Context? = if (context != null) context.applicationContext ?: context else null
            val resources: Resources? = resourceContext?.resources

            val metrics: DisplayMetrics? = resources?.displayMetrics

            // Height in dp, rounded, or -1 when no context, resources or metrics are available,
            // which yields AdSize.INVALID below.
            val intValue2 =
                if (resourceContext != null && resources != null && metrics != null && resources.configuration != null) Math.round(
                    metrics.heightPixels.toFloat() / metrics.density
                ) else -1

            val currentOrientationAnchoredAdaptiveBannerAdSize: AdSize =
                if (intValue2 == -1) AdSize.INVALID
                else {
                    // Upper bound on height: the smaller of 90 dp and 15% of the screen height;
                    // for 846 dp that is min(90, 127) = 90.
                    val min = 90.coerceAtMost(Math.round(intValue2 * 0.15f))
                    val max = Math.max(
                        Math.min(
                            when {
                                intValue > 655 -> {
                                    Math.round(intValue / 728f * 90f)
                                }

                                intValue > 632 -> 81
                                intValue > 526 -> {
                                    Math.round(intValue / 468f * 60f)
                                }

                                intValue > 432 -> 68
                                else -> {
                                    Math.round(intValue / 320f * 50f)
                                }
                            },
                            min
                        ),
                        50
                    )
                    AdSize(
                        intValue,
                        max
                    )
                }

            // The size is sent to SplashActivity.nullResult twice: first in pixels for the app
            // context, then in dp.
            val buildStr = "" + currentOrientationAnchoredAdaptiveBannerAdSize.getWidthInPixels(context) + " # " + currentOrientationAnchoredAdaptiveBannerAdSize.getHeightInPixels(context)
            val instances = SharedInstances.instance
            if (context != null && instances.primary != null) {
                SplashActivity.nullResult(context, buildStr)
            }
            val buildStr2 = "" + currentOrientationAnchoredAdaptiveBannerAdSize.width + " # " + currentOrientationAnchoredAdaptiveBannerAdSize.height
            if (context != null && instances.primary != null) {
                SplashActivity.nullResult(context, buildStr2)
            }
            return currentOrientationAnchoredAdaptiveBannerAdSize
        }
    }
}
