/*
 * Acts on an update status result for SettingsActivity. Depending on the result, it reports
 * failure, tells the user an update is already under way, installs a finished download, or starts
 * the update flow through the shared UpgradeHelper.
 */
package gallery.photogallery.pictures.vault.album.update

import app.base.ToastHelper
import app.util5.UpgradeInfo
import app.logging.Logger2
import com.zaldadex.upgradelib.InstallStatusListener
import com.zaldadex.upgradelib.UpgradeManager
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsActivity
import preference.PreferenceStore

class SettingClickListener(
    private val activity: SettingsActivity,
    private val upgradeHelper: UpgradeHelper
) : InstallStatusListener {
    override fun onInstallStatus(info: UpgradeInfo?) {
        Logger2.errorTag(
            CommonHelper.decodeString("", ""),
            " clickSetting-> installStatus: " + (if (info == null) null else info.installStatus)
        )
        if (info == null) {
            UpgradeHelper.toastFailMsg()
        } else if (UpgradeHelper.hasUpdate(info)) {
            ToastHelper.showInternal(
                CompatUtil.getString2(R.string.exit_ensure),
                R.drawable.icon_explorer_good,
                R.drawable.toast_good_bg,
                DensityUtils.dipToPx(activity, 114f),
                true
            )
        } else {
            // Every non-null result that is not already under way writes 2 under this preference
            // key before the branch below runs.
            PreferenceStore.put(
                2,
                CommonHelper.decodeString("", "")
            )
            val canComplete = info.installStatus == InstallStatus.DOWNLOADED
            if (canComplete) {
                Logger2.errorTag(
                    UpgradeHelper.TAG,
                    CommonHelper.decodeString("", "")
                )
                // DOWNLOADED means the package is ready, so the update is completed instead of
                // requested again.
                UpgradeManager.completeUpdate()
            } else {
                val availableUpdate: Boolean =
                    (info.updateAvailability == UpdateAvailability.UPDATE_AVAILABLE &&
                            (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || info.isUpdateTypeAllowed(
                                AppUpdateType.FLEXIBLE
                            )))
                // This needs UPDATE_AVAILABLE plus at least one allowed type; otherwise, as with a
                // null result, the failure toast is used.
                if (availableUpdate) {
                    upgradeHelper.startUpgrade(activity, info)
                } else {
                    UpgradeHelper.toastFailMsg()
                }
            }
        }
    }
}
