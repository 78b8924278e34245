/*
 * Receives the outcome of a request started by AppOpenAdProvider.load. On success it stores the ad
 * and its load time on the provider, clears loading, and attaches a paid-event listener. On
 * failure it clears loading, destroys any ad still held and passes the error message to the
 * listener as its tag.
 */
package ads2

import ads.SharedInstances
import revenue.ImpressionRevenueListener
import android.content.Context
import android.os.Build
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity

class AppOpenLoadCallback(
    private val owner: AppOpenAdProvider,
    private val context: Context,
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        // Immersive mode is set only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ad.setImmersiveMode(true)
        }
        owner.appOpenAd = ad
        owner.loading = false
        // Recorded so isValid can tell a fresh ad from an expired one.
        owner.loadTimeMillis = System.currentTimeMillis()
        owner.getListener()?.initialize(context)
        val tag = "${owner.getKey()} onAdLoaded ."
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
        ad.setOnPaidEventListener(
            ImpressionRevenueListener(owner, 2, context, ad)
        )
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        owner.loading = false
        // Clears any older ad so isValid reports false after a failed reload.
        owner.destroyAd(context)
        val message = error.message
        owner.getListener()?.setTag(message)
        val tag = "${owner.getKey()} onAdFailedToLoad: code: ${error.code}$message"
        if (SharedInstances.instance.mainThreadRunner != null) {
            SplashActivity.debugLog(context, tag)
        }
    }
}
