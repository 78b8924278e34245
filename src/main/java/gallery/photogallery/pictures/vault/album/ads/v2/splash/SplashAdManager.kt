/*
 * Loads and shows the splash full-screen ad for SplashAdBridge. getAdIdMap picks ad unit IDs from
 * a stored switch, the trial state and the country code. createLoader returns a SplashAdItem,
 * which resolves the ID it was given and shows itself on the manager's activity. The callbacks arm
 * and cancel the bridge's handler messages: a shown ad gets a thirty-minute error timeout, and a
 * prepared ad gets a thirty-minute teardown that completion cancels. Close and completion record
 * when the last ad ran.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.splash

import ads2.BaseAd
import ads2.FullscreenAd
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.util4.AppUtils
import app.util5.AppUtils as AdSwitch
import com.google.android.tools.StoryUtil
import com.google.android.tools.InstallSourcePrefs
import common.formatDateEnglish
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.SingleAdSlot
import placement.AdPlacementKey
import prefs.PreferenceStore
import region.countryCode

class SplashAdManager(activity: Activity) : BaseAdManager(activity, SplashAdBridge) {
    /**
     * This is the same singleton passed to the base class, kept for logging.
     */
    val bridge: SplashAdBridge = SplashAdBridge

    /**
     * When the stored switch (default true) is on, the whole config map is returned, with three
     * fixed entries if it is empty. When the switch is off, one fixed key maps to the first
     * configured ID, or to an empty string. After the trial expires, the first branch gives an
     * empty map and the second an empty ID.
     */
    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> {
        return if (PreferenceStore.getBoolean(CommonHelper.decodeString(
                "",
                ""
            ), true)) {
            if (AdSwitch.isTrialExpired(context)) {
                LinkedHashMap()
            } else {
                // AR, IN, KR and US each have a branch of the same shape, and any other country
                // code falls to else.
                when (context.countryCode) {
                    "AR" -> {
                        StoryUtil.readConfigMap(context, "")
                            .apply {
                                // apply changes and returns the map that was read, so defaults are
                                // added only when nothing was configured. The LinkedHashMap keeps
                                // insertion order for loading.
                                if (isEmpty()) {
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                }
                            }
                    }

                    "IN" -> {
                        StoryUtil.readConfigMap(context, "")
                            .apply {
                                if (isEmpty()) {
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                }
                            }
                    }

                    "KR" -> {
                        StoryUtil.readConfigMap(context, "")
                            .apply {
                                if (isEmpty()) {
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                }
                            }
                    }

                    "US" -> {
                        StoryUtil.readConfigMap(context, "")
                            .apply {
                                if (isEmpty()) {
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                }
                            }
                    }

                    else -> {
                        StoryUtil.readConfigMap(context, "")
                            .apply {
                                if (isEmpty()) {
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                    this[AdPlacementKey("")] = ""
                                }
                            }
                    }
                }
            }
        } else {
            val adId = if (AdSwitch.isTrialExpired(context)) {
                ""
            } else {
                when (context.countryCode) {
                    "AR" -> {
                        // The install referrer check picks which config map to read. Either way
                        // only its first value is used: a map holding two IDs yields the first
                        // one, and an empty map yields an empty string.
                        if (InstallSourcePrefs.hasMetaReferrer()) {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        } else {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        }
                    }

                    "IN" -> {
                        if (InstallSourcePrefs.hasMetaReferrer()) {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        } else {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        }
                    }

                    "KR" -> {
                        if (InstallSourcePrefs.hasMetaReferrer()) {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        } else {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        }
                    }

                    "US" -> {
                        if (InstallSourcePrefs.hasMetaReferrer()) {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        } else {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        }
                    }

                    else -> {
                        if (InstallSourcePrefs.hasMetaReferrer()) {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        } else {
                            StoryUtil.readConfigMap(context, "")
                                .let { if (it.isNotEmpty()) it.values.first() else "" }
                        }
                    }
                }
            }

            // Wraps the chosen ID, which may be empty, in a one-entry map so both branches return
            // the same type.
            linkedMapOf(AdPlacementKey(CommonHelper.decodeString(
                "",
                ""
            )) to adId)
        }
    }


    /**
     * Neither n nor adId is used here. The item resolves whatever setKey last stored, which is
     * empty until then.
     */
    override fun createLoader(n: Int, adId: String): BaseAd {
        return SplashAdItem()
    }

    /**
     * The class is inner so that attachToContainer can reach the enclosing manager's activity.
     */
    inner class SplashAdItem : FullscreenAd(), SingleAdSlot {
        var content: String = ""
        override fun setKey(key: String) {
            content = key
        }

        /**
         * getKey returns a constant from decodeString, not the stored content. content is read
         * only by resolveAdUnitId.
         */
        override fun getKey(): String {
            return CommonHelper.decodeString("", "")
        }

        override fun resolveAdUnitId(context: Context): String {
            return content
        }

        override fun isLoaded(): Boolean {
            return loading
        }

        /**
         * The container is ignored, and the ad is shown full screen over the manager's activity
         * instead.
         */
        override fun attachToContainer(container: ViewGroup?) {
            show(this@SplashAdManager.activity)
        }
    }

    /**
     * Cancels any pending error timeout and schedules teardown 30 × 60 × 1000 = 1,800,000 ms
     * later. onAdCompleted cancels that teardown.
     */
    override fun onAdPrepared(context: Context, ad: AdManager, visited: Boolean) {
        bridge.log(CommonHelper.decodeString("", ""))
        SplashAdBridge.handler.apply {
            removeMessages(1)
            //30分钟后尝试销毁广告
            sendEmptyMessageDelayed(2, 30 * 60 * 1000L)
        }
    }

    /**
     * Only the timeout message is cleared. A teardown already scheduled by onAdPrepared stays
     * pending.
     */
    override fun onAdError(error: String?) {
        bridge.log("on splash ad load failed by ${error ?: CommonHelper.decodeString("", "")}")
        //加载失败，取消超时处理
        SplashAdBridge.handler.removeMessages(1)
    }

    /**
     * Records the current time as the last ad time, both in memory and in preferences.
     */
    override fun onAdClose() {
        AppUtils.lastAdShownTime = System.currentTimeMillis()
        PreferenceStore.saveLong(AppUtils.lastAdShownTime, CommonHelper.decodeString("", ""))
        AppUtils.lastAdShownTime.formatDateEnglish(CommonHelper.decodeString("", ""))
    }

    /**
     * Replaces any pending timeout with a new one 1,800,000 ms out. If it fires, the handler
     * reports an error to the ad's listener and destroys the ad.
     */
    override fun onAdShown() {
        bridge.log(CommonHelper.decodeString("", ""))
        SplashAdBridge.handler.apply {
            removeMessages(1)
            sendEmptyMessageDelayed(1, 30 * 60 * 1000L)
        }
    }

    /**
     * The last ad time is stored even when loaded is false.
     */
    override fun onAdCompleted(loaded: Boolean) {
        AppUtils.lastAdShownTime = System.currentTimeMillis()
        PreferenceStore.saveLong(AppUtils.lastAdShownTime, CommonHelper.decodeString("", ""))
        AppUtils.lastAdShownTime.formatDateEnglish(CommonHelper.decodeString("", ""))


        bridge.log("on splash ad show,isSuccess = $loaded")
        // Only a successful show stores the extra timestamp.
        if (loaded){
            System.currentTimeMillis().also {
                PreferenceStore.saveLong(it, CommonHelper.decodeString("", ""))
                it.formatDateEnglish(CommonHelper.decodeString("", ""))
            }
        }

        // Cancels the teardown from onAdPrepared, but any timeout armed by onAdShown stays
        // pending.
        SplashAdBridge.handler.removeMessages(2)
    }
}
