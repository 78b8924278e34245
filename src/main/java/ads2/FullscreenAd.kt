/*
 * Loads and shows one interstitial per instance. load checks the same guards as the banner, sets
 * loading and starts InterstitialAd.load with an InterstitialLoadCallback, which stores the result
 * in interstitialAd. show then installs a content callback and presents the ad. Dismissal or a
 * failed show calls release, which empties interstitialAd, so isLoaded3 turns false and the next
 * load call can fetch a fresh ad. load must come before show, since show with nothing loaded only
 * disables the listener and returns.
 */
package ads2

import ads.SharedInstances
import base.UnitValue
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

abstract class FullscreenAd : BaseAd() {
    var interstitialAd: InterstitialAd? = null


    /**
     * Subclasses may override; the default just drops the held ad through release.
     */
    open fun destroy(context: Context) {
        release()
    }

    final override fun load(activity: Activity) {
            // This check runs on every call, before the loading and loaded guards.
            AdSdk.verifyAdConfig(activity)
            val context = activity.applicationContext
            if (loading || isLoaded3()) {
                return
            }
            if (isClickLimitReached(context)) {
                failLoad(context)
                return
            }
            val adUnitId = resolveAdUnitId(context)
            val builder = AdRequest.Builder()
            // loading is set before the request starts so that a second load call during the
            // request returns early. The load callback or the catch below clears it.
            loading = true
            try {
                if (listener != null) {
                    listener!!.attach(context)
                }
                InterstitialAd.load(
                    activity, adUnitId, builder.build(),
                    InterstitialLoadCallback(this, context)
                )
            } catch (e: Exception) {
                loading = false
                e.printStackTrace()
                if (listener != null) {
                    listener!!.setTag(e.message)
                }
            }
            // The load message is sent even when the request threw above.
            val buildStr = this.key + " load"
            if (SharedInstances.instance.primary != null) {
                SplashActivity.nullResult(context, buildStr)
            }
    }


    final override fun isLoaded3(): Boolean {
        return interstitialAd != null
    }


    /**
     * The content callback is detached before the reference is dropped, and loading is cleared so
     * later load calls are not blocked.
     */
    fun release() {
        try {
            interstitialAd?.fullScreenContentCallback = null
            interstitialAd = null
            loading = false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun show(activity: Activity) {
        val context = activity.applicationContext
            // A local copy of the field, so the checks and show below act on one object even
            // though the callbacks null the field.
            val interstitialAd = interstitialAd
            if (interstitialAd == null) {
                if (listener != null) {
                    listener!!.setEnabled(false)
                }
                return
            }
            // Clearing loading here lets a new load start as soon as release empties the field.
            loading = false
            try {
                interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {

                    // Dismissal frees the ad before notifying the listener, so anything the
                    // listener does next sees isLoaded3 false.
                    override fun onAdDismissedFullScreenContent() {
                        System.currentTimeMillis()
                        release()
                        if (listener != null) {
                            listener!!.release()
                        }
                        val buildStr2 =
                            key + " close -> onAdDismissedFullScreenContent"
                        if (context != null && SharedInstances.instance
                                .primary != null
                        ) {
                            SplashActivity.nullResult(context, buildStr2)
                        }
                    }

                    // A failed show is handled like a dismissal: the ad is dropped and cannot be
                    // shown again.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        System.currentTimeMillis()
                        release()
                        if (listener != null) {
                            listener!!.release()
                        }
                        val buildStr2 =
                            key + " close -> onAdFailedToShowFullScreenConten " + adError.code + " " + adError.message
                        if (context != null && SharedInstances.instance
                                .primary != null
                        ) {
                            SplashActivity.nullResult(context, buildStr2)
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        if (listener != null) {
                            listener!!.setEnabled(true)
                        }
                        val buildStr2 =
                            key + " show -> onAdShowedFullScreenContent"
                        if (context != null && SharedInstances.instance
                                .primary != null
                        ) {
                            SplashActivity.nullResult(context, buildStr2)
                        }
                    }

                    override fun onAdImpression() {
                        if (listener != null) {
                            listener!!.reset()
                        }
                        val buildStr2 = key + " onAdImpression"
                        if (context != null && SharedInstances.instance
                                .primary != null
                        ) {
                            SplashActivity.nullResult(context, buildStr2)
                        }
                    }
                    // Clicks feed the shared daily counter, which later load calls check through
                    // isClickLimitReached.
                    override fun onAdClicked() {
                        if (listener != null) {
                            listener!!.prepare()
                        }
                        val buildStr2 = key + " onAdClicked"
                        if (context != null && SharedInstances.instance
                                .primary != null
                        ) {
                            SplashActivity.nullResult(context, buildStr2)
                        }
                        countClick(context!!)
                    }

                }
                // The content callback is set before show so that the show callbacks reach it.
                interstitialAd.show(activity)

            } catch (e: Exception) {
                e.printStackTrace()
                if (listener != null) {
                    listener!!.setEnabled(false)
                }
                UnitValue
            }
    }

}
