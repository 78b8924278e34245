/*
 * Supplies the native ad controller for the "native_back_show" placement. createAd builds a
 * BackAdManager tied to this controller, and isAdEnabled decides whether the ad may show by
 * checking the global ad switch, then a local debug override, then remote config.
 */
package app.ads

import android.app.Activity
import android.text.TextUtils
import app.base.BaseApplication
import app.config.AdConfig
import app.prefs.PreferenceStore
import app.util4.RemoteConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

object AdRegistry : AdController() {

    override fun createAd(activity: Activity): AdManager {
        CommonHelper.chooseValue("", "")
        return BackAdManager(activity, this)
    }

    /**
     * The global switch wins. When the local debug flag is set, the local "native_back_show"
     * preference decides, defaulting to false. Otherwise only the exact remote string "YES"
     * enables the ad, so a missing value (default "NO") or an empty string gives false.
     */
    override fun isAdEnabled() = when {
        !AdConfig.isAdEnabled() -> false
        PreferenceStore.getBoolean("debug_key_ad_local", false) -> PreferenceStore.getBoolean("native_back_show", false)
        else -> {
            BaseApplication.getInstance().run {
                val string = RemoteConfig.getString("native_back_show", "NO")
                if (TextUtils.isEmpty(string)) false else TextUtils.equals(string, "YES")
            }
        }
    }
}
