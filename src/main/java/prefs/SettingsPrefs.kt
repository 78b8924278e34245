/*
 * Keeps app settings in the preferences store named by prefName, each property backed by a
 * delegate bound to its own key. The notification bar switch defaults to true. Each cleaning and
 * info feature keeps its own Long timestamp under a separate key, so reading or writing one never
 * affects another.
 */
package prefs

import com.cylalor.kotpref.KotStoreModel
import com.cylalor.kotpref.store.BooleanPref
import com.cylalor.kotpref.store.LongPref

object SettingsPrefs : KotStoreModel() {
    override val prefName: String = "function_data"

    var notificationBarSwitch: Boolean by BooleanPref("notification_bar_switch", true, true)

    var JunkCleanerTime: Long by LongPref("sp_last_time_junk_cleaner", true)
    var PhoneBoosterTime: Long by LongPref("sp_last_time_phone_booster", true)
    var BatterySaverTime: Long by LongPref("sp_last_time_battery_saver", true)

    var CPUCoolerTime: Long by LongPref("sp_last_time_cpu_cooler", true)
    var BigFilesCleanerTime: Long by LongPref("sp_last_time_big_files_cleaner", true)
    var NotificationCleanerTime: Long by LongPref("sp_last_time_notification_cleaner", true)
    var AppUninstallerTime: Long by LongPref("sp_last_time_app_uninstaller", true)

    var DeviceInfoTime: Long by LongPref("sp_last_time_device_info", true)
    var BatteryInfoTime: Long by LongPref("sp_last_time_battery_info", true)

    var deleteJunk: Boolean by newBooleanStore("delete_junk", true)

}
