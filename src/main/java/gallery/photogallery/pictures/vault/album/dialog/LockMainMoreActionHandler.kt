/*
 * Click handler for the three actions of LockMainMoreDialog, selected by the action code. Each
 * action dismisses the dialog, even when clickModel is null.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity

class LockMainMoreActionHandler(
    val dialog: LockMainMoreDialog,
    val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                dialog.clickModel?.let { model ->
                    AnalyticsLogger.logLockerMore(CommonHelper.decodeString("", ""))
                    // If the model has no activity the start is skipped, but the analytics event
                    // has already been logged.
                    LockerEnterActivity.startEnter(
                        model.activity ?: return@let,
                        true
                    )
                }
                dialog.dismiss()
            }
            1 -> {
                dialog.clickModel?.refreshAll()
                dialog.dismiss()
            }
            else -> {
                dialog.clickModel?.onSecondaryAction()
                dialog.dismiss()
            }
        }
    }
}
