/*
 * Loads one native ad through the Google Mobile Ads AdLoader, keeps it in nativeAd, and inflates a
 * layout into a NativeAdView to display it. load does nothing while a request is pending or an ad
 * is held, fails at once when the click limit is reached, and otherwise builds a loader with
 * NativeAdEventListener for lifecycle events and NativeLoadCallback as the native ad callback
 * before marking loading. showInto replaces any earlier view with a freshly bound one and reports
 * the outcome to the listener, while destroy releases the ad and view and clears the loading flag.
 */
package ads2

import app.dispatch11.NativeAdHelper
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import ads.SharedInstances

abstract class NativeAdManager(val mode: Int) : BaseAd() {

    var nativeAd: NativeAd? = null
    var adView: NativeAdView? = null
    /**
     * Passed to NativeAdHelper.bindAdIcon on every view binding in createAdView.
     */
    val lock = Any()
    /**
     * Passed to setAdChoicesPlacement, where 1 is the SDK's top-right AdChoices position.
     */
    var placement: Int = 1

    override fun load(activity: Activity) {

        // The config check runs on every call, including those that return early just below.
        AdSdk.verifyAdConfig(activity)
        // A pending request or a held ad makes load a no-op, so repeated calls never stack
        // requests.
        if (loading || isLoaded3()) return

        val app = activity.applicationContext

        // Once clicks reach the limit, failLoad reports the failure and no request is made.
        if (isClickLimitReached(app)) {
            failLoad(app)
            return
        }

        try {
            // Both the loader and its listener get the application context, so neither keeps a
            // reference to the activity.
            val adLoader = AdLoader.Builder(
                app, resolveAdUnitId(app)
            )
                .withAdListener(
                    NativeAdEventListener(
                        this,
                        activity.applicationContext
                    )
                )

            configureAndLoad(activity, adLoader)
            val msg = "$key load"
            if (SharedInstances.instance.logger != null) {
                SplashActivity.logDebug(app, msg)
            }

            // loading is set only after configureAndLoad returns without throwing; an exception
            // leaves it false and puts the key and message into the listener tag.
            loading = true
        } catch (e: Exception) {
            e.printStackTrace()
            loading = false
            listener?.setTag("$key:${e.message}")
            e.printStackTrace()
        }

    }

    override fun isLoaded3(): Boolean {
        return nativeAd != null
    }

    /**
     * The SDK ad is destroyed and both references are dropped; if that throws, the catch still
     * nulls them so isLoaded3 returns false afterwards.
     */
    fun destroy(context: Context) {
        try {
            loading = false
            nativeAd?.let {
                it.destroy()
                nativeAd = null
            }
            adView = null
            val msg = "$key:destroy"
            if (SharedInstances.instance.logger != null) {
                SplashActivity.logDebug(context, msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            adView = null
            nativeAd = null
        }
    }

    /**
     * Inflates the layout without a parent, wraps it in a NativeAdView built from the application
     * context, and binds headline, body, call to action and icon. The layout must provide
     * ad_headline, ad_body and ad_call_to_action as TextViews; a missing or mistyped one throws,
     * and the method then returns null.
     */
    fun createAdView(context: Context, layout: Int, ad: NativeAd): NativeAdView? {
        return try {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(layout, null)
            val nativeAdView = NativeAdView(context.applicationContext)

            nativeAdView.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            nativeAdView.headlineView = view.findViewById(R.id.ad_headline)
            nativeAdView.bodyView = view.findViewById(R.id.ad_body)
            nativeAdView.callToActionView = view.findViewById(R.id.ad_call_to_action)
            nativeAdView.iconView = view.findViewById(R.id.ad_app_icon)

            (nativeAdView.headlineView as TextView).text = ad.headline
            (nativeAdView.bodyView as TextView).text = ad.body
            (nativeAdView.callToActionView as TextView).text = ad.callToAction

            NativeAdHelper.bindAdIcon(context, ad, nativeAdView, lock)

            // Show the star rating when the ad has one, otherwise the body text
            val ratingLayout: View? = view.findViewById(R.id.ad_rating_layout)
            val msg = "rating ${ad.starRating}"
            if (SharedInstances.instance.logger != null) {
                SplashActivity.logDebug(context, msg)
            }
            // Without an ad_rating_layout view, the rating is ignored and the body keeps the
            // visibility set in the layout.
            if (ratingLayout != null) {
                if (ad.starRating != null) {
                    nativeAdView.starRatingView = ratingLayout
                    // The rating value is written only when the rating layout view itself is a
                    // RatingBar; a rating view of another type is still registered and the body is
                    // still hidden.
                    if (nativeAdView.starRatingView is RatingBar) {
                        (nativeAdView.starRatingView as RatingBar).rating =
                            ad.starRating?.toFloat() ?: 0f
                    }
                    nativeAdView.bodyView?.visibility = View.GONE
                } else {
                    ratingLayout.visibility = View.GONE
                    nativeAdView.bodyView?.visibility = View.VISIBLE
                }
            }

            // setNativeAd comes last, after every asset view has been registered on the
            // NativeAdView.
            nativeAdView.setNativeAd(ad)
            nativeAdView
        } catch (e: Throwable) {
            val app = context.applicationContext
            e.printStackTrace()
            null
        }
    }

    /**
     * Registers the native ad callback and options on the caller's builder, then builds and starts
     * the request; the listener's attach runs before loadAd.
     */
    fun configureAndLoad(activity: Activity, builder: AdLoader.Builder) {

        val app = activity.applicationContext

        // --- Native ad callback ---
        builder.forNativeAd(NativeLoadCallback(this, app))

        // --- Options ---
        val options = NativeAdOptions.Builder()
            .setReturnUrlsForImageAssets(false)
            .setRequestMultipleImages(false)
            .setAdChoicesPlacement(placement)
            .setMediaAspectRatio(2)
        builder.withNativeAdOptions(options.build())

        // --- Request ---
        val adRequest = AdRequest.Builder()
        listener?.attach(app)

        // --- Final Build & Load ---
        val adLoader = builder.build()
        adLoader.loadAd(adRequest.build())
    }

    /**
     * Does nothing when no ad is held. The old view is detached first; if createAdView returns
     * null, adLayout is still cleared, addView throws on the null child, and the listener receives
     * false.
     */
    fun showInto(context: Context, adLayout: ViewGroup, layout: Int) {
        nativeAd?.let {
            try {
                adView?.let {
                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeView(it)
                    }
                }
                adView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                adView = createAdView(context, layout, it)
                adLayout.removeAllViews()
                adLayout.addView(adView)
                adView?.visibility = View.VISIBLE
                listener?.onStateChanged(true)
            } catch (e: Exception) {
                listener?.onStateChanged(false)
            }
        }
    }
}
