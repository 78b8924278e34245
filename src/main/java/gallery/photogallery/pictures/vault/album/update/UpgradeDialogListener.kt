/*
 * Decides whether the upgrade dialog should appear and reports the answer through dialogCallback
 * as (show, availableVersionCode), with (false, 0) for every refusal. It first handles a missing
 * result and a finished download. Then it reads a per-version show count from PreferenceStore and
 * compares it to a remotely configured limit. Only after that does it check that an update is
 * offered and not already under way.
 */
package gallery.photogallery.pictures.vault.album.update

import android.content.Context
import android.text.TextUtils
import app.base.BaseApplication
import app.util4.RemoteConfig
import app.util5.UpgradeInfo
import app.logging.Logger2
import com.zaldadex.upgradelib.InstallStatusListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import preference.PreferenceStore

class UpgradeDialogListener(
    private val context: Context,
    private val dialogCallback: (Boolean, Int) -> Unit,
    private val upgradeHelper: UpgradeHelper
) : InstallStatusListener {
    override fun onInstallStatus(info: UpgradeInfo?) {
        Logger2.errorTag(
            CommonHelper.decodeString("", ""),
            " needShowUpgradeDialog-> installStatus: " + (if (info == null) null else info.installStatus)
        )
        if (info == null) {
            dialogCallback(false, 0)
            return
        } else if (info.installStatus == InstallStatus.DOWNLOADED && !UpgradeHelper.hasUpdate(
                info
            )
        ) {
            // A finished download gets the notification instead of the dialog.
            BadgeNotifier.showNotification(context)
            dialogCallback(false, 0)
            return
        }
        var currentVersion =
            CommonHelper.decodeString("", "")
        val storageKey: String =
            CommonHelper.decodeString("", "")
        // The stored value holds the version string and a show count, split by a decoded
        // separator; an empty value is first written with count 0.
        val `val`: String =
            PreferenceStore.prefs.getString(
                storageKey,
                ""
            )!!
        var showCount = 0
        if (`val`.isEmpty()) {
            PreferenceStore.put(
                "$currentVersion:$showCount",
                CommonHelper.decodeString("", "")
            )
        } else {
            try {
                val words =
                    `val`.split(CommonHelper.decodeString("", ""))
                // A stored entry for another version is reset to count 0 for the current one; a
                // missing or non-numeric count throws, is swallowed, and leaves the count at 0.
                if (words[0] == currentVersion) {
                    showCount = words[1].toInt()
                } else {
                    PreferenceStore.put(
                        "$currentVersion:$showCount",
                        CommonHelper.decodeString("", "")
                    )
                }
            } catch (e: Exception) {
            }
        }
        Logger2.errorTag(
            CommonHelper.decodeString("", ""),
            " upgrade dialog show count $showCount"
        )

        BaseApplication.getInstance()
        val isForeground: Boolean = MyApp.isForeground
        var upgradeDialogMaxShowCount =
            RemoteConfig.getString("upgrade_dialog_max_show_count", "2")
        Logger2.error("cloud config,upgrade_dialog_max_show_count==>$upgradeDialogMaxShowCount")
        if (TextUtils.isEmpty(upgradeDialogMaxShowCount)) {
            upgradeDialogMaxShowCount = "2"
        }

        // An empty config value and an unparsable one both fall back to 2; with a limit of 3, a
        // stored count of 3 refuses the dialog.
        var maxShowCount = 2
        try {
            maxShowCount = upgradeDialogMaxShowCount.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (showCount >= maxShowCount) {
            dialogCallback(false, 0)
            return
        }
        val updateAvailable =
            (info.updateAvailability == UpdateAvailability.UPDATE_AVAILABLE &&
                    (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || info.isUpdateTypeAllowed(
                        AppUpdateType.FLEXIBLE
                    )))
        // An update that is pending, downloading or installing suppresses the dialog even when
        // Play offers one.
        val showDialog = (updateAvailable && !UpgradeHelper.hasUpdate(info))
        Logger2.errorTag(
            CommonHelper.decodeString("", ""),
            " needShowUpgradeDialog-> $showDialog"
        )
        dialogCallback(showDialog, info.availableVersionCode)
    }
}
