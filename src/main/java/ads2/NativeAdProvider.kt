/*
 * Loads one native ad, builds a view for it from a layout, and frees it. load checks the click
 * limit and creates an AdLoader with an AdEventRelay listener. configureLoader then registers
 * NativeLoadCallback, sets the options and sends the request. inflateNativeAd wraps a layout in a
 * NativeAdView, puts a MediaView into the mute frame in place of the static image, and binds the
 * text assets and the icon. destroyNativeAd releases the ad and drops the view reference. The
 * provider counts as loaded only while nativeAd is set.
 */
package ads2

import ads.SharedInstances
import app.dispatch11.NativeAdHelper
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity

abstract class NativeAdProvider(
    val layoutRes: Int,
) : BaseAd() {

    var nativeAd: NativeAd? = null
    var nativeAdView: NativeAdView? = null
    /**
     * Passed to NativeAdHelper.bindAdIcon; there is one instance per provider.
     */
    val lock = Any()

    /**
     * Read only when configureLoader builds the options, so a change affects later loads only.
     */
    var adChoicesPlacement = NativeAdOptions.ADCHOICES_TOP_RIGHT

    final override fun load(activity: Activity) {
        val context = activity.applicationContext
        AdSdk.verifyAdConfig(context)
        // Also skips while a built view is still held, even if the ad itself has been cleared.
        if (loading || isLoaded3() || nativeAdView != null) return
        val appContext = context.applicationContext
        if (!isClickLimitReached(appContext)) {
            try {
                val builder = AdLoader.Builder(appContext, resolveAdUnitId(appContext))
                builder.withAdListener(AdEventRelay(this, appContext))
                // This call sends the request; loading is set only after it returns without
                // throwing.
                configureLoader(appContext, builder)
                loading = true
                val tag = "${getKey()} load"
                if (SharedInstances.instance.mainThreadRunner != null) {
                    SplashActivity.debugLog(appContext, tag)
                }
            } catch (t: Exception) {
                t.printStackTrace()
                loading = false
                // A failure is reported through the listener tag as the key, a colon and the
                // exception message.
                super.getListener()?.also {
                    it.setTag(getKey() + ":" + t.message)
                }
                t.printStackTrace()
            }
        } else failLoad(appContext)
    }

    final override fun isLoaded3(): Boolean {
        return nativeAd != null
    }

    open fun destroy(context: Context) {
        destroyNativeAd(context)
    }

    /**
     * The context is used only for logging, so null is accepted.
     */
    fun destroyNativeAd(context: Context?) {
        try {
            nativeAd?.also {
                it.destroy()
                nativeAd = null
            }
            nativeAdView = null
            loading = false
            val tag = "${getKey()}:destroy"
            if (context != null && SharedInstances.instance.mainThreadRunner != null) {
                SplashActivity.debugLog(context, tag)
            }
        } catch (t: Exception) {
            t.printStackTrace()
            loading = false
            nativeAdView = null
            nativeAd = null
        }
    }

    /**
     * Returns null when the ad has no media content or any step throws. The layout must contain
     * ad_headline, ad_body, ad_call_to_action, ad_app_icon, ad_image and ad_mute_frame, and the
     * first three must be TextViews.
     */
    fun inflateNativeAd(context: Context, layoutRes: Int, nativeAd: NativeAd): NativeAdView? {
        val appContext = context.applicationContext
        try {
            val inflater = LayoutInflater.from(appContext)
            // Inflated without a parent, so the layout root's XML layout params are not applied.
            val adView = inflater.inflate(layoutRes, null)

            // Checked before any view is built, so an ad without media yields no view.
            val mediaContent = nativeAd.mediaContent ?: return null

            val nativeAdView = NativeAdView(appContext)
            nativeAdView.addView(adView)

            nativeAdView.headlineView = adView.findViewById(R.id.ad_headline)
            nativeAdView.bodyView = adView.findViewById(R.id.ad_body)
            nativeAdView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            nativeAdView.iconView = adView.findViewById(R.id.ad_app_icon)

            // The static image is hidden; the media is shown through the MediaView added to the
            // mute frame.
            adView.findViewById<ImageView>(R.id.ad_image).visibility = View.GONE
            val muteFrame = adView.findViewById<LinearLayout>(R.id.ad_mute_frame)
            muteFrame.visibility = View.VISIBLE

            val mediaView = MediaView(appContext)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            mediaView.layoutParams = params
            muteFrame.addView(mediaView)
            // The listener is set before media content arrives, so it sees the children the SDK
            // adds.
            mediaView.setOnHierarchyChangeListener(ImageAdjustingHierarchyListener())
            nativeAdView.mediaView = mediaView

            mediaView.mediaContent = mediaContent

            (nativeAdView.headlineView as TextView).text = nativeAd.headline
            (nativeAdView.bodyView as TextView).text = nativeAd.body
            (nativeAdView.callToActionView as TextView).text = nativeAd.callToAction

            NativeAdHelper.bindAdIcon(appContext, nativeAd, nativeAdView, lock)

            // Registered last, after every asset view has been assigned.
            nativeAdView.setNativeAd(nativeAd)
            return nativeAdView
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }

    fun configureLoader(context: Context, builder: AdLoader.Builder) {
        val appContext = context.applicationContext
        builder.forNativeAd(NativeLoadCallback(this, appContext))
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(adChoicesPlacement)
            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
            .setRequestMultipleImages(false)
            .setReturnUrlsForImageAssets(false)
            .build()
        builder.withNativeAdOptions(adOptions)
        val adRequest = AdRequest.Builder().build()
        getListener()?.attach(appContext)
        builder.build().loadAd(adRequest)
    }
}
