/*
 * Keeps decoded setting keys for the app-open flow, with thin helpers around them: SettingsStore
 * reads of a boolean and an int, a background start of TaskRunnable2 kind 3 on the ThreadUtils
 * executor, and an app_open event logger. The alias getters below give the same keys under the
 * names that task uses.
 */
package app.config2

import app.dispatch9.TaskRunnable2
import analytics.EventTracker
import app.prefs.SettingsStore

import com.ga.editor.basecommon.baseUtil.ThreadUtils

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

object AppOpenSettings {
    @JvmField
    val intSettingKey = StringLookup.decodeString("", "")
    @JvmField
    val settingKeyC = StringLookup.decodeString("", "")
    @JvmField
    val boolSettingKey = StringLookup.decodeString("", "")
    @JvmField
    val settingKeyE = StringLookup.decodeString("", "")
    @JvmField
    val settingKeyF = StringLookup.decodeString("", "")
    @JvmField
    val settingKeyG = StringLookup.decodeString("", "")
    @JvmField
    val settingKeyH = StringLookup.decodeString("", "")

    // The app-open task (TaskRunnable2 kind 3) reads the keys above under these names.
    val firstOpenTimeKey get() = settingKeyC
    val logged14DaysKey get() = settingKeyE
    val logged7DaysKey get() = settingKeyF
    val newOpenLoggedKey get() = settingKeyG
    val newOpenCountKey get() = settingKeyH


    @JvmStatic
    fun getBooleanSetting(): Boolean {
        // Falls back to false when the key is unset.
        val result: Boolean = SettingsStore.getBoolean(boolSettingKey, false)
        val decodeString = StringLookup.decodeString("", "")
        return result
    }


    @JvmStatic
    fun getIntSetting(): Int {
        // Here the default 0 comes before the key, and toInt truncates any fractional Number.
        val result: Number = SettingsStore.getNumber(0, intSettingKey)
        val decodeString = StringLookup.decodeString("", "")
        return result.toInt()
    }


    @JvmStatic
    fun runInBackground() {
        val executor = ThreadUtils.getExecutor(-1)
        executor.execute(TaskRunnable2(3))
    }


    @JvmStatic
    fun logAppOpenEvent(param1: Int, param2: Int) {
        // For example, param1 2 and param2 5 log the label app_open_2_5 under the event app_open.
        EventTracker.logEvent("app_open", "app_open_$param1" + "_$param2")
    }


}
