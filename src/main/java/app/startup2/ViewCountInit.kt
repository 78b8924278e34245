/*
 * Reads stored file and album view counts in onCreate, resets them, and logs them later in
 * createResult as two analytics events. onCreate goes on only when two stored strings pass its
 * checks; otherwise ready stays false and createResult logs nothing. The newLayout flag picks
 * which prefix each event value uses.
 */
package app.startup2

import android.content.Context
import android.text.TextUtils
import app.analytics.AnalyticsLogger
import app.startup3.BaseStartupTask
import app.ui.callbacks.MultiCallback
import base.UnitValue
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import q5.PreferenceStore

class ViewCountInit : BaseStartupTask<UnitValue>() {
    /**
     * Set only at the end of onCreate, after the counts are read and reset, and checked by
     * createResult.
     */
    var ready = false
    var newLayout = false
    var fileViewCount = 0
    var albumViewCount = 0

    override fun onCreate() {
        val ver = PreferenceStore.instance.getString(
            CommonHelper.decodeString("", ""), ""
        )
        // A missing or empty stored value ends onCreate early, leaving every field at its default.
        if (TextUtils.isEmpty(ver)) return
        val cur = PreferenceStore.instance.getString(
            CommonHelper.decodeString("", ""), ""
        )
        // The counts are used only when this second stored value equals the expected decoded
        // string.
        if (!TextUtils.equals(CommonHelper.decodeString("", ""), cur)) return

        newLayout = MultiCallback.getBooleanFlag("", "", false)
        fileViewCount = CallbackDispatcher.getIntPreference(0, "", "")
        albumViewCount = CallbackDispatcher.getIntPreference(0, "", "")

        // The counts are taken once, then the stored values are reset.
        PreferenceStore.put(
            0, CommonHelper.decodeString("", "")
        )
        PreferenceStore.put(
            0, CommonHelper.decodeString("", "")
        )
        PreferenceStore.put(
            false, CommonHelper.decodeString("", "")
        )

        ready = true
    }

    override fun createResult(context: Context): UnitValue {
        if (!ready) return UnitValue

        AnalyticsLogger.logEvent(
            "file_view",
            if (newLayout) MultiCallbackHub.appendNumber(fileViewCount, "file_view_new_")
            else MultiCallbackHub.appendNumber(fileViewCount, "file_view_")
        )
        AnalyticsLogger.logEvent(
            "album_view",
            if (newLayout) MultiCallbackHub.appendNumber(albumViewCount, "album_view_new_")
            else MultiCallbackHub.appendNumber(albumViewCount, "album_view_")
        )
        return UnitValue
    }
}
