/*
 * Supplies ad unit ids and native ad slots to the base manager. getAdIdMap returns an empty map
 * once the trial has expired; otherwise it returns the stored "ppE" config map, with a fallback if
 * that map is empty. createLoader picks one of two layouts by AppConfig.isNewLayout and wraps it
 * in a BackAdSlot. The slot takes its unit id through setKey, inflates the loaded native ad into a
 * container, and reports success or failure through listener.setEnabled.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ads2.BaseAd
import ads2.NativeAdProvider
import placement.AdPlacementKey
import app.settings.AppConfig
import app.util5.AppUtils
import com.ga.editor.basecommon.language.LanguageUtils
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.SingleAdSlot

class BackAdManager(
    activity: Activity,
    adController: AdController
) : BaseAdManager(activity, adController) {

    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> {
        val mode = AppConfig.mode
        val map: LinkedHashMap<AdPlacementKey, String>
        when {
            // An expired trial gets an empty map, so this manager is given no placements.
            AppUtils.isTrialExpired(activity) -> {
                map = linkedMapOf()
            }
            else -> {
                map = StoryUtil.readConfigMap(activity, "ppE")
                // When nothing is stored, placeholder keys with empty ids are added, so the map is
                // never returned empty. LinkedHashMap keeps them in insertion order.
                if (map.isEmpty()) {
                    map[AdPlacementKey("am1-n-")] = ""
                    map[AdPlacementKey("am1-n-")] = ""
                    map[AdPlacementKey("am1-n-")] = ""
                }
            }
        }
        CommonHelper.chooseValue("", "")
        return map
    }

    override fun createLoader(adId: Int, adTypeName: String): BaseAd {
        return if (AppConfig.isNewLayout()) BackAdSlot(R.layout.ga_ad_native_back_layout_old)
        else BackAdSlot(R.layout.ga_ad_native_back_layout)
    }

    inner class BackAdSlot(layoutId: Int) : NativeAdProvider(layoutId), SingleAdSlot {

        /**
         * Starts empty until setKey stores an id. resolveAdUnitId hands this value to the provider
         * as the ad unit id.
         */
        var adKey: String = ""

        override fun getKey(): String {
            return CommonHelper.chooseValue("", "")
        }

        override fun setKey(key: String) {
            this.adKey = key
        }

        override fun resolveAdUnitId(context: Context): String {
            return adKey
        }

        /**
         * Reports the loading flag inherited from NativeAdProvider.
         */
        override fun isLoaded(): Boolean {
            return loading
        }

        override fun attachToContainer(container: ViewGroup?) {
            // A null container is ignored without notifying the listener.
            if (container == null) return
            // AdChoices corner, mirrored for right-to-left layouts
            adChoicesPlacement =
                if (LanguageUtils.isRtl(activity)) 3 else 2
            val adView = layoutRes
            val activity = activity
            // With no activity there is nothing to inflate into, so the slot reports itself
            // disabled.
            if (activity == null) {
                listener?.setEnabled(false)
                return
            }
            if (nativeAd != null) {
                // The earlier view is first taken out of its old parent and the reference is
                // cleared. An exception here is only printed, so a new view is still inflated
                // below.
                try {
                    if (nativeAdView != null && nativeAdView!!.parent != null) {
                        val parent = nativeAdView!!.parent
                        (parent as ViewGroup).removeView(nativeAdView)
                    }
                    nativeAdView = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // Android throws if a view that already has a parent is added elsewhere, so
                    // the container and any parent of the new view are cleared first. Any failure
                    // while inflating or adding disables the listener instead of crashing.
                    nativeAdView = inflateNativeAd(activity, adView, nativeAd!!)
                    container.removeAllViews()
                    (nativeAdView?.parent as ViewGroup?)?.removeAllViews()
                    container.addView(nativeAdView)
                    nativeAdView?.visibility = View.VISIBLE
                    listener?.setEnabled(true)
                } catch (e: Exception) {
                    listener?.setEnabled(false)
                }
            } else {
                // No native ad has loaded yet, so the slot stays disabled.
                listener?.setEnabled(false)
            }
        }
    }
}
