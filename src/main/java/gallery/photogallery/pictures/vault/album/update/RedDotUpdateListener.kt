/*
 * Turns each update status result into the shared UpgradeHelper.hasNewVersion flag, and records in
 * PreferenceStore whether a new version is pending and which version code it is.
 */
package gallery.photogallery.pictures.vault.album.update

import app.ui.callbacks.MultiCallback
import app.util5.UpgradeInfo
import app.logging.Logger2
import com.zaldadex.upgradelib.InstallStatusListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import preference.PreferenceStore

class RedDotUpdateListener : InstallStatusListener {
    override fun onInstallStatus(info: UpgradeInfo?) {
        if (info == null) {
            return
        }
        // True when Play reports an update with an allowed type, when a download has finished, or
        // when one is pending, downloading or installing; it is overwritten on every non-null
        // callback, including back to false.
        UpgradeHelper.hasNewVersion =
            (info.updateAvailability == UpdateAvailability.UPDATE_AVAILABLE &&
                    (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || info.isUpdateTypeAllowed(
                        AppUpdateType.FLEXIBLE
                    ))) ||
                    info.installStatus == InstallStatus.DOWNLOADED ||
                    UpgradeHelper.hasUpdate(info)
        if (UpgradeHelper.hasNewVersion && MultiCallback.getBooleanFlag(
                "",
                "", true
            )
        ) {
            PreferenceStore.put(
                true,
                CommonHelper.decodeString("", "")
            )
        }

        val storedVersionCode =
            PreferenceStore.get<Int>(
                0,
                CommonHelper.decodeString("", "")
            )
        Logger2.debugTag(
            CommonHelper.decodeString("", ""),
            " checkRedDot-> hasNewVersion: " + UpgradeHelper.hasNewVersion + ", availableVersionCode: " + info.availableVersionCode + ", stored code: " + storedVersionCode
        )

        // The version code and flag are rewritten only when the available code differs from the
        // stored one, which defaults to 0: stored 0 and available 120 writes 120, and a later
        // result for 120 writes nothing.
        if (UpgradeHelper.hasNewVersion && storedVersionCode != info.availableVersionCode) {
            PreferenceStore.put(
                info.availableVersionCode,
                CommonHelper.decodeString("", "")
            )
            PreferenceStore.put(
                true,
                CommonHelper.decodeString("", "")
            )
        }
    }
}
