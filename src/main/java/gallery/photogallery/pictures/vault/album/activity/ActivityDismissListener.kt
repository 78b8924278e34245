package gallery.photogallery.pictures.vault.album.activity

import android.content.DialogInterface
import gallery.photogallery.pictures.vault.album.dialog.FeedBackSuccessBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.RecoveryPasswordModeSelectDialog
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedSuccessBottomPopupWindow

/**
 * What closing a popup tells its owner; [kind] picks it for [target]. 1: the feedback-sent popup's
 * listener; 2: the recovery-mode choice's own callback; 3: the satisfaction popup's helper.
 */
class ActivityDismissListener(private val target: Any, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            1 -> (target as FeedBackSuccessBottomPopupWindow).listener?.onDismiss()
            2 -> (target as RecoveryPasswordModeSelectDialog).recoveryCallback.invoke()
            3 -> (target as SatisFiedSuccessBottomPopupWindow).helper?.onDismiss()
            else -> throw IllegalStateException("no dismiss action of kind $kind")
        }
    }
}
