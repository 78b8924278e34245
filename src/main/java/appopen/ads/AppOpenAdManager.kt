package appopen.ads

import app.config.AdConfig
import app.util4.RemoteConfig
import app.base.BaseApplication
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import prefs.BooleanPreference
import prefs.LongPreference
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import kotlin.math.max

object AppOpenAdManager : AdController() {
    val minDelayMillis = 500L
    val retryDelayMillis = 7000L
    val defaultTimeoutMillis = 120000L

    var main by BooleanPreference(CommonHelper.decode("", ""), false)
    var secondary by BooleanPreference(CommonHelper.decode("", ""), true)
    private var timeout by LongPreference(CommonHelper.decode("", ""), 120000L)
    private var minDelay by LongPreference(CommonHelper.decode("", ""), 500L)
    @get:JvmName("retryDelayPreference")
    private var retryDelay by LongPreference(CommonHelper.decode("", ""), 7000L)
    fun getAdTimeout(): Long {
        return if (main&&secondary){
            timeout
        } else{
            BaseApplication.getInstance()
            val key = CommonHelper.decode("", "")
            var value = defaultTimeoutMillis
            try {
                value = RemoteConfig.getString(key, value.toString()).toLong()
            } catch (e: Exception) {
                // keep the default when the remote value is missing or malformed
            }
            value
        }
    }
    fun getRetryDelay(): Long {
        return if (main&&secondary){
            retryDelay
        } else{
            BaseApplication.getInstance()
            val key = CommonHelper.decode("", "")
            var value = retryDelayMillis
            try {
                value = RemoteConfig.getString(key, value.toString()).toLong()
            } catch (e: Exception) {
                // keep the default when the remote value is missing or malformed
            }
            value
        }
    }
    fun getShowDelay(): Long {
        return if (main&&secondary){
            minDelay
        } else{
            BaseApplication.getInstance()
            val key = CommonHelper.decode("", "")
            var value = minDelayMillis
            try {
                value = RemoteConfig.getString(key, value.toString()).toLong()
            } catch (e: Exception) {
                // keep the default when the remote value is missing or malformed
            }
            value
        }
    }

    var lastShownTime = 0L

    // The placement under the names the screens use
    val adController: AppOpenAdManager get() = this
    val controller: AppOpenAdManager get() = this
    fun getShowDelayMillis(): Long = getShowDelay()
    @JvmName("configuredRetryDelayMillis")
    fun getRetryDelayMillis(): Long = getRetryDelay()

    /** On return to the foreground: an ad that failed or was used is dropped so a new one loads. */
    fun checkOnAppStart() {
        if (ad != null && !isAdReady() && !isAdLoading()) ad = null
    }

    /** Re-reads the open-ad switch from the remote config. */
    fun updateOnAppStart() {
        secondary = AdConfig.isSwitchEnabled("open_ad_show")
    }

    /** Starts loading the open ad for the activity in front, when ads are on. */
    fun loadOnAppStart() {
        val activity = app.lifecycle.AppLifecycleTracker.currentActivity ?: return
        if (isEnabled && ad == null) loadAd(activity, adEventListener)
    }

    /** True when no open ad may be shown (premium, or switched off). */
    fun isFree(): Boolean = !isEnabled

    /** Shows the app-open ad when one is ready. */
    fun showAdIfAvailable(parent: ViewGroup?) {
        if (isAdReady()) showAd(parent)
    }
    override fun createAd(activity: Activity): AdManager {
        CommonHelper.decode("", "")
        return AppOpenAdController(activity, this)
    }



    override fun isAdEnabled(): Boolean {
        val enabled = if (main) {
            secondary
        } else {
            AdConfig.isSwitchEnabled("open_ad_show")
        }
        if (!enabled) {
            CommonHelper.decode("", "")
            return false
        }
        val elapsed = System.currentTimeMillis() - lastShownTime
        val remaining = max(getAdTimeout() - elapsed, 0L)
        val isSatisfied = elapsed > getAdTimeout()
        if (!isSatisfied) {
            getAdTimeout()
            return false
        } else {
            getAdTimeout()
            return true
        }
    }

    /** Tells the welcome screen, over LiveEventBus, how the app-open ad's load went. */
    val adEventListener = object : AdListener2 {

        override fun onAdError(message: String) {
            LiveEventBus.get().with(AdEvent.AdFailedEvent::class.java.name).post(
                AdEvent.AdFailedEvent()
            )
        }

        override fun onAdFailed(message: String) {
            CommonHelper.decode("", "")
        }

        override fun onAdLoaded() {
            CommonHelper.decode("", "")
        }

        override fun onAdClicked() {
            CommonHelper.decode("", "")
            LiveEventBus.get().with(AdEvent.AdClickedEvent::class.java.name).post(
                AdEvent.AdClickedEvent()
            )
        }

        override fun onAdCompleted(result: Boolean) {
            lastShownTime = System.currentTimeMillis()
            ADLifecycleHandler.listeners.toList().forEach { it.get()?.onAdCompleted(result) }
        }

        override fun onAdClose() {
            CommonHelper.decode("", "")
        }

        override fun onAdShown() {
            CommonHelper.decode("", "")
        }

        override fun onAdPrepared(context: Context?, controller: AdManager, present: Boolean) {
            ADLifecycleHandler.listeners.toList().forEach { it.get()?.onAdPrepared(context, controller, present) }
            LiveEventBus.get().with(AdEvent.AdLoadedEvent::class.java.name).post(
                AdEvent.AdLoadedEvent()
            )
        }
    }
}
