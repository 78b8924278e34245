/*
 * A bottom-sheet dialog that reports to an optional UpgradeNotificationHelper.DialogCallback when
 * it is cancelled or closed with the back key.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.Context
import android.view.KeyEvent
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog
import gallery.photogallery.pictures.vault.album.databinding.DialogNotificationAccessBinding
import gallery.photogallery.pictures.vault.album.helper.UpgradeNotificationHelper

class NotificationAccessDialog : BaseBottomSheetDialog<DialogNotificationAccessBinding> {

    var notificationHelper: UpgradeNotificationHelper.DialogCallback? = null

    constructor (context: Context) : super(context) {}

    override fun cancel() {
        super.cancel()
        // Runs after the base cancel; a null callback is skipped.
        notificationHelper?.onCancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            // Dismisses and notifies first, then still hands the event to the base handler and
            // returns its result.
            notificationHelper?.onCancel()
        }
        return super.onKeyDown(keyCode, event)
    }

}
