/*
 * Handles the lock-type and recovery rows of LockMainMoreDialog. Code 0 builds a
 * ChangeLockBottomPopupWindow on the model's activity, preselects its lock type, wires its buttons
 * and lock-type listener, and shows it. Any other code logs an event and opens
 * SetRecoveryMethodActivity. The more dialog is dismissed in both cases.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.text.TextUtils
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import app.dispatch.ActionDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.DialogChangeLockTypeBinding
import prefs.PreferenceStore

class LockMainMoreChangeHandler(
    val dialog: LockMainMoreDialog,
    val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                dialog.clickModel?.run {
                    // Without an activity the whole popup setup is skipped, while the dismiss
                    // below still runs.
                    val activity: BaseAppActivity<*, *, *> = this.activity ?: return@run
                    val changeLockBottomPopupWindow = ChangeLockBottomPopupWindow(activity)
                    val binding = changeLockBottomPopupWindow.binding
                    changeLockBottomPopupWindow.hostActivity = activity
                    // Click listeners are attached only when the activity is still valid; the
                    // lock-type listener and show below run either way.
                    if (CompatUtil.isActivityValid(activity)) {
                        // Preselect the lock type depending on whether a value is stored
                        val lockType = if (TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decodeString("", "")))) {
                            1
                        } else {
                            2
                        }
                        // Example: an empty stored string gives 1 and a non-empty one gives 2. The
                        // same value is stored on the popup and passed to applyLockType.
                        changeLockBottomPopupWindow.lockType = lockType
                        changeLockBottomPopupWindow.applyLockType(lockType)
                        (binding as DialogChangeLockTypeBinding).b1
                            .setOnClickListener(ClickActionRouter(changeLockBottomPopupWindow, 13))
                        binding.b2
                            .setOnClickListener(GuideClickListener(changeLockBottomPopupWindow, 16))
                    }
                    changeLockBottomPopupWindow.lockTypeListener = ActionDispatcher(18, this, changeLockBottomPopupWindow)
                    changeLockBottomPopupWindow.show()
                }
                dialog.dismiss()
            }
            else -> {
                AnalyticsLogger.logLockerMore(CommonHelper.decodeString("", ""))
                dialog.clickModel?.let { model -> SetRecoveryMethodActivity.start(model.activity, false) }
                dialog.dismiss()
            }
        }
    }
}
