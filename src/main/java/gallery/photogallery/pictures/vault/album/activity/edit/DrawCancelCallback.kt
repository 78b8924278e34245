/*
 * Confirmation-dialog callback for leaving the draw tool. Cancel only dismisses the dialog, and a
 * dismiss without confirmation restores the toolbar. Confirm logs analytics and clears
 * AppUtils.adsEnabled after reading it. It then closes and drops the graffiti session and helper,
 * returns the composite edit view to item 0 and launches a recycle task.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.view.View
import app.dispatch.AppUtils
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog

class DrawCancelCallback(
    private val dialog: DeleteDialog,
    private val operateCoordinator: EditOperateCoordinator,
    private val view: View
) : DeleteDialog.ActionCallback {

    private  var isConfirmed:Boolean=false
    override fun onDismiss() {
        if (!isConfirmed) {
            operateCoordinator.restoreToolbar(true)
        }
    }

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onConfirm() {
        isConfirmed = true
        AnalyticsLogger.logEvent("edit_draw", "draw_back_" + "y")
        // This extra event is logged only when the flag was true before this confirm. The flag is
        // cleared just below, so a later confirm does not log it again.
        if (AppUtils.adsEnabled) {
            AnalyticsLogger.logEvent("dlink", "draw1_back")
        }
        AppUtils.adsEnabled = false
        dialog.dismiss()
        operateCoordinator.apply {
            graffitiSession?.close()
            graffitiSession = null
            // Release and the page reset run only when a helper exists. The session and helper
            // fields are nulled in every case.
            graffitiHelper?.run {
                this.release()
                activity.operateCoordinator.run {
                    activity.binding.run {
                        compositeEditView.currentItem = 0
                    }
                }
            }
            graffitiHelper = null
            launchRecycle(CancelDrawRecycleTask(operateCoordinator,view))
        }
    }
}
