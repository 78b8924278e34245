/*
 * Supplies the app-open placement for the timed-ad base: an ad unit id, and a slot that shows the
 * loaded ad over the activity. Showing runs through attachToContainer, which checks the slot's
 * state, installs the callback, marks the slot showing and then shows the ad. Debug messages
 * appear only when the shared holder has a value.
 */
package appopen.ads

import ads.SharedInstances
import ads2.AppOpenAdProvider
import ads2.AppOpenContentCallback
import ads2.BaseAd
import app.util5.AppUtils
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.SingleAdSlot
import gallery.photogallery.pictures.vault.album.ads.v2.base.TimedAd

class AppOpenAdController(
    activity: Activity, parent: AdController
) : TimedAd(activity, parent) {

    override fun createAdSlot(): BaseAd = AdSlot()

    override fun getAdUnitId(context: Context): String {
        // An expired trial yields an empty id. Otherwise the first value of the config map is
        // used, or an empty id when the map has no entries.
        return if (AppUtils.isTrialExpired(context).not()){
            val configMap = StoryUtil.readConfigMap(context, "")
            if (configMap.isNotEmpty()) configMap.values.first() else ""
        } else {
            ""
        }
    }

    /**
     * The slot stores the key set on it and returns it as its unit id. setKey must run before
     * resolveAdUnitId, or the id stays empty.
     */
    inner class AdSlot : AppOpenAdProvider(), SingleAdSlot {
        private var unitId = ""
        override fun setKey(key: String) {
            unitId = key
        }
        override fun getKey(): String = CommonHelper.decode("", "")
        override fun resolveAdUnitId(context: Context): String {
            return unitId
        }

        override fun destroy(context: Context?) {
            // A missing context is only reported, not propagated
            if (context == null) {
                try {
                    throw IllegalStateException(
                        "$key destroyAd context is null"
                    )
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }
            // The ad is destroyed only when a context is given; with a null context it is left in
            // place.
            if (context != null) {
                destroyAd(context)
            }
        }

        override fun isLoaded(): Boolean {
            return loading
        }

        override fun attachToContainer(group: ViewGroup) {
            val activity = this@AppOpenAdController.activity
            val context = activity.applicationContext
            val debugHolder = SharedInstances.holder
            // A second call while an ad is on screen does not show again. It disables the listener
            // and returns.
            if (showing) {
                val message =
                    "$key The open ad is already showing."
                if (context != null && debugHolder.value != null) {
                    SplashActivity.showDebugMessage(context, message)
                }
                listener?.setEnabled(false)
                return
            }

            // An ad that is not valid is destroyed, and the listener is disabled, before
            // returning.
            if (!isValid()) {
                val message2 = "$key The app open ad is not ready yet."
                if (context != null && debugHolder.value != null) {
                    SplashActivity.showDebugMessage(context, message2)
                }
                destroyAd(context!!)
                listener?.setEnabled(false)
                return
            }

            val message =
                "$key Will show ad."
            if (context != null && debugHolder.value != null) {
                SplashActivity.showDebugMessage(context, message)
            }
            // The callback is set before show so that this showing's full-screen events reach it.
            appOpenAd?.fullScreenContentCallback =
                AppOpenContentCallback(this, context)

            try {
                val message3 =
                    "$key :show"
                if (context != null && debugHolder.value != null) {
                    SplashActivity.showDebugMessage(context, message3)
                }
                // showing is set before show, so a call that arrives during display takes the
                // early return above.
                showing = true
                appOpenAd?.show(activity)
            } catch (unused: Exception) {
                unused.printStackTrace()
                // If show throws, the stack trace is printed and the ad is destroyed.
                destroyAd(context!!)
            }
        }
    }
}
