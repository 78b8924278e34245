package app.util5

import com.google.android.play.core.appupdate.AppUpdateInfo

/** The update state Play reported, in the form the update screens read. */
class UpgradeInfo(val appUpdateInfo: AppUpdateInfo) {
    val availableVersionCode: Int
        get() = appUpdateInfo.availableVersionCode()

    val updateAvailability: Int
        get() = appUpdateInfo.updateAvailability()

    val installStatus: Int
        get() = appUpdateInfo.installStatus()

    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = appUpdateInfo.isUpdateTypeAllowed(appUpdateType)
}
