package gallery.photogallery.pictures.vault.album.ads.v2.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.ui.callbacks.MultiCallback
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import prefs.PreferenceStore
import java.lang.ref.WeakReference

object SplashAdBridge : AdController() {
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    log(CommonHelper.decodeString("", ""))
                    ad?.listener?.onAdError(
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


    private var activityRef: WeakReference<Activity?> = WeakReference(null)
    private fun tryDestroyAd() {
        activityRef.get().also {
            log("try destroy ad,attach = $it")
            destroy(it)
        }
    }

    private var adEnabled: Boolean = true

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
}
