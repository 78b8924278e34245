/*
 * Handles the fingerprint and protection rows of LockMainMoreDialog. Code 0 either toggles the
 * stored fingerprint setting and syncs the switch, or, when fingerprint is enabled but
 * unavailable, opens a ToSettingDialog once and dismisses the more dialog. Other codes log an
 * event and open ProtectionActivity. State is shared through the dialog's fingerEnabled,
 * fingerAvailable, fingerState and settingDialog fields.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.view.View
import app.base.BaseApplication
import app.ui.callbacks.MultiCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity
import gallery.photogallery.pictures.vault.album.databinding.DialogLockMainMoreBinding
import gallery.photogallery.pictures.vault.album.databinding.ToSettingLayoutBinding
import prefs.PreferenceStore

class LockMainMoreFingerHandler(
    val dialog: LockMainMoreDialog,
    val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                // The toggle runs when fingerprint is not enabled or is available; only the
                // enabled-but-unavailable case reaches the settings prompt below.
                if (!dialog.fingerEnabled || dialog.fingerAvailable) {
                    // Toggle the fingerprint unlock setting
                    val newState = !MultiCallback.getBooleanFlag("", "", true)
                    PreferenceStore.put(newState, CommonHelper.decodeString("", ""))
                    AnalyticsLogger.logLockerMore(
                        "locker_more_finger_click${CommonHelper.decodeString("" + if (newState) "" else "", "")}")
                    // fingerEnabled is recomputed from fingerState after the write, so the check
                    // below sees the current capability.
                    dialog.fingerEnabled = FingerNewManageUtil.canUseFingerprint(dialog.fingerState)
                    // The switch stays on and the dialog stays open only when fingerprint is
                    // available, enabled and the flag reads true. Otherwise the switch is turned
                    // off and the dialog is dismissed.
                    if (FingerNewManageUtil.isFingerprintAvailable(
                            BaseApplication.getInstance(),
                            dialog.fingerState
                        ) && dialog.fingerEnabled && MultiCallback.getBooleanFlag("", "", false)
                    ) {
                        (dialog.binding as DialogLockMainMoreBinding).toggleSwitch.setChecked(true)
                        // CollageTask runs with the dialog 150 ms later on the main thread.
                        ThreadUtils.mainHandler.postDelayed(CollageTask(dialog, 10), 150)
                    } else {
                        (dialog.binding as DialogLockMainMoreBinding).toggleSwitch.setChecked(false)
                        dialog.dismiss()
                        return
                    }
                    return
                }
                // Fingerprint is not usable yet: ask the user to open the system settings
                val settingHaveShow = dialog.settingDialog
                // A settings dialog that is already showing is not opened again, and in that case
                // the more dialog stays open.
                if (settingHaveShow == null || !settingHaveShow.isShowing()) {
                    // hostContext must be an Activity here, or the cast throws.
                    val activity = dialog.hostContext as Activity
                    val settingDialog2 = ToSettingDialog(activity)
                    if (CompatUtil.isActivityValid(settingDialog2.hostContext)) {
                        val settingBinding: ToSettingLayoutBinding = settingDialog2.binding
                        settingBinding.actionButton.setOnClickListener(ClickActionRouter(settingDialog2, 27))
                        settingBinding.descriptionText.setOnClickListener(GuideClickListener(settingDialog2, 28))
                    }
                    dialog.settingDialog = settingDialog2
                    settingDialog2.settingsCallback = MoreDialogCallback(dialog, 2)
                    settingDialog2.show()
                    dialog.dismiss()
                }
            }
            else -> {
                // With a null clickModel only the dismiss runs; otherwise an event is logged and
                // ProtectionActivity starts with the model's activity.
                dialog.clickModel?.let { model ->
                    AnalyticsLogger.logLockerMore(CommonHelper.decodeString("", ""))
                    ProtectionActivity.startActivity(model.activity)
                }
                dialog.dismiss()
            }
        }
    }
}
