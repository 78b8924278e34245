/*
 * Shows a bottom sheet with two recovery options, each routed to its own click handler built from
 * the dialog and a number. A dismiss listener is attached the same way. The activity and the three
 * callbacks are public properties, so handlers holding the dialog can reach them.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.app.Activity
import app.dispatch9.ActionRunner
import app.query.RecoveryCallback
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.activity.ActivityDismissListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.databinding.DialogRecoveryPasswordModeSelectBinding

class RecoveryPasswordModeSelectDialog(
    val activity: Activity,
    val lockerListener: LockerTaskRunner,
    val hintCallback: ActionRunner,
    val recoveryCallback: RecoveryCallback,
) : BaseBottomSheetHideNavigationDialog<DialogRecoveryPasswordModeSelectBinding>(activity) {

    companion object {
        const val DEFAULT_INT = 0
    }

    init {
        CommonHelper.decodeString("", "")
        setCanceledOnTouchOutside(DEFAULT_INT == DEFAULT_INT)
        // Both calls compare the constant with itself, so the sheet can always be cancelled by an
        // outside touch or by back.
        setCancelable(DEFAULT_INT == DEFAULT_INT)
        binding.firstOption.setOnClickListener(ClickActionRouter(this, 23))

        binding.secondOption.setOnClickListener(GuideClickListener(this, 24))

        setOnDismissListener(ActivityDismissListener(this, 2))
    }
}
