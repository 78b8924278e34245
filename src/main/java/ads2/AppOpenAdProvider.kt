/*
 * Loads, holds and tears down a single app open ad for a BaseAd subclass. load returns early while
 * a request is pending or a fresh ad is held, marks loading, and hands the result to
 * AppOpenLoadCallback, which stores appOpenAd and loadTimeMillis. destroyAd clears the ad and both
 * flags, and isValid combines presence with age, so an expired ad lets load run again.
 */
package ads2

import ads.SharedInstances
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import java.util.Date

/**
 * App Open ad provider.
 */
abstract class AppOpenAdProvider : BaseAd() {

    var appOpenAd: AppOpenAd? = null
    var showing: Boolean = false
    /**
     * Stays 0 until AppOpenLoadCallback records the load time; isValid measures age from it.
     */
    var loadTimeMillis = 0L

    final override fun load(activity: Activity) {
        val context = activity.applicationContext
        AdSdk.verifyAdConfig(context)
        // Returning here stops a second call from starting a parallel request or replacing a
        // usable ad.
        if (loading || isValid()) return
        // Past the click limit no request is made and failLoad reports it instead.
        if (!isClickLimitReached(context)) {
            val tag = "${getKey()} start load ."
            if (SharedInstances.instance.mainThreadRunner != null) {
                SplashActivity.debugLog(context, tag)
            }
            loading = true
            val request = AdRequest.Builder().build()
            getListener()?.attach(context)
            AppOpenAd.load(
                context,
                resolveAdUnitId(context),
                request,
                AppOpenLoadCallback(this, context)
            )
        } else failLoad(context)
    }

    final override fun isLoaded3(): Boolean = isValid()

    fun destroyAd(context: Context) {
        try {
            showing = false
            loading = false
            // Detaching the callback keeps a released ad from calling back into this provider.
            appOpenAd?.setFullScreenContentCallback(null)
            appOpenAd = null
            val tag = "${getKey()} :destroy"
            if (SharedInstances.instance.mainThreadRunner != null) {
                SplashActivity.debugLog(context, tag)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            t.printStackTrace()
        }
    }

    // A loaded app open ad counts as valid for four hours.
    fun isValid(): Boolean =
        appOpenAd != null && Date().time - loadTimeMillis < 14_400_000L
}
