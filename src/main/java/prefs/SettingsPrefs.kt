package prefs

import com.cylalor.kotpref.a_2
import com.cylalor.kotpref.store.b_2
import com.cylalor.kotpref.store.c_2

object SettingsPrefs : a_2(0) {
    override fun b(): String = "function_data"

    var notificationBarSwitch: Boolean by b_2("notification_bar_switch", true, true)

    var JunkCleanerTime: Long by c_2("sp_last_time_junk_cleaner", true)
    var PhoneBoosterTime: Long by c_2("sp_last_time_phone_booster", true)
    var BatterySaverTime: Long by c_2("sp_last_time_battery_saver", true)

    var CPUCoolerTime: Long by c_2("sp_last_time_cpu_cooler", true)
    var BigFilesCleanerTime: Long by c_2("sp_last_time_big_files_cleaner", true)
    var NotificationCleanerTime: Long by c_2("sp_last_time_notification_cleaner", true)
    var AppUninstallerTime: Long by c_2("sp_last_time_app_uninstaller", true)

    var DeviceInfoTime: Long by c_2("sp_last_time_device_info", true)
    var BatteryInfoTime: Long by c_2("sp_last_time_battery_info", true)

    var deleteJunk: Boolean by a_2.a(this, "delete_junk", true)

}
