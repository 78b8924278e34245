/*
 * The singleton controller for the splash ad. It creates SplashAdManager instances, keeps the last
 * activity weakly for logging and teardown, and owns a main-thread handler. SplashAdManager's
 * callbacks arm that handler with delayed messages. Message 1 reports an error to the current ad's
 * listener and then destroys the ad. Message 2 only destroys it.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.ui.callbacks.MultiCallback
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import ads.SharedInstances
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import prefs.PreferenceStore
import java.lang.ref.WeakReference

object SplashAdBridge : AdController() {
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    log(CommonHelper.decodeString("", ""))
                    ad?.getAdListener()?.onAdError(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                    tryDestroyAd()
                }

                2 -> {
                    log(CommonHelper.decodeString("", ""))
                    tryDestroyAd()
                }
            }
        }


    }


    /**
     * Held weakly so the singleton does not keep a finished activity alive. get() may return null,
     * and tryDestroyAd passes that null to destroy as is.
     */
    private var activityRef: WeakReference<Activity?> = WeakReference(null)
    private fun tryDestroyAd() {
        activityRef.get().also {
            log("try destroy ad,attach = $it")
            destroy(it)
        }
    }

    private var adEnabled: Boolean = true

    /**
     * A ready ad is never recreated. Otherwise the stored preference (default true) is compared
     * with the flag captured in createAd. Example: the flag was true and the preference now reads
     * false, so the ad is rebuilt.
     */
    override fun shouldRecreateAd(): Boolean {
        return if (isAdReady()) false else PreferenceStore.getBoolean(
            CommonHelper.decodeString(
                "",
                ""
            ), true
        ) != adEnabled
    }

    override fun createAd(activity: Activity): AdManager {
        activityRef = WeakReference(activity)
        adEnabled = MultiCallback.getBooleanFlag("", "", true)
        return SplashAdManager(activity)
    }

    override fun isAdEnabled(): Boolean {
        return AdConfig.isSwitchEnabled("full_ad_oncreate_show")
    }

    fun log(message: String) {
        SharedInstances.log(activityRef.get(), message)
    }

    // The splash ad under the names the splash screen and its helper use
    val controller: SplashAdBridge get() = this
    val splashAd: SplashAdBridge get() = this
    val adapter: AdManager? get() = ad
    fun hasAd(): Boolean = isAdReady()
    fun isLoading(): Boolean = isAdLoading()
    fun load(activity: Activity, listener: AdListener2?) = loadAd(activity, listener)
}
