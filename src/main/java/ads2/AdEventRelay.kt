/*
 * Relays Google Mobile Ads lifecycle callbacks for a NativeAdProvider to the provider's listener
 * and to the debug log, which is written only while a shared logger instance exists. A click
 * increments the provider's click count, and once the provider reports its limit reached, the
 * native ad view is detached from its parent and the provider is destroyed. A load failure clears
 * the provider's loading flag and hands the error code and message to the listener as a tag.
 */
package ads2

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import ads.SharedInstances

class AdEventRelay(private val manager: NativeAdProvider, private val context: Context) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        manager.listener?.prepare()
        val msg = "${manager.key}::onAdClicked"
        if (SharedInstances.instance.logger != null) {
            SplashActivity.logDebug(context, msg)
        }

        // The count is taken before the limit check, so the click that reaches the limit triggers
        // the teardown at once rather than on the next click.
        manager.countClick(context)
        if (manager.isClickLimitReached(context)) {
            try {
                val adView = manager.nativeAdView
                if (adView != null) {
                    // Detaching sits inside its own try, so a failure to remove the view still
                    // lets destroy run below.
                    val parent = adView.parent as ViewGroup?
                    parent?.removeView(adView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            manager.destroy(context)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        manager.listener?.release()
        val msg = "${manager.key}:onAdClosed"
        if (SharedInstances.instance.logger != null) {
            SplashActivity.logDebug(context, msg)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // This request has ended, so the loading flag is reset before the error is reported.
        manager.loading = false
        manager.listener?.setTag("${manager.key}::onAdFailedToLoad errorCode:${loadAdError.code} -> ${loadAdError.message}")

        val msg = "${manager.key}::onAdFailedToLoad errorCode:${loadAdError.code} -> ${loadAdError.message}"
        if (SharedInstances.instance.logger != null) {
            SplashActivity.logDebug(context, msg)
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        manager.listener?.reset()
        val msg = "${manager.key}::onAdImpression"
        if (SharedInstances.instance.logger != null) {
            SplashActivity.logDebug(context, msg)
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        val msg = "${manager.key}::onAdLoaded"
        if (SharedInstances.instance.logger != null) {
            SplashActivity.logDebug(context, msg)
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val msg = "${manager.key}::onAdOpened"
        if (SharedInstances.instance.logger != null) {
            SplashActivity.logDebug(context, msg)
        }
    }
}
