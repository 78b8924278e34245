/*
 * Handles the buttons of the confirmation dialog shown while the fit tool is active. Dismissing
 * without confirming restores the toolbar. Confirming first sets a flag so the dismiss that
 * follows skips that restore. It then logs an analytics event, tears down the fit helper and its
 * views, and clears the coordinator's reference to it. Last, it launches a recycle task.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.view.View
import events.EditEvent
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import editor.state.FitAction

class DeleteCancelCallback(
    private val dialog: DeleteDialog,
    private val operateCoordinator: EditOperateCoordinator,
    private val view: View,
) :
    DeleteDialog.ActionCallback {
    /**
     * onConfirm sets this before calling dialog.dismiss(), so a dismiss callback during that call
     * does not restore the toolbar.
     */
    private var isConfirmed = false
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
        val fitHelper = operateCoordinator.fitHelper
        // The comparison with true treats a missing fit helper the same as one that is not
        // applying.
        if (fitHelper?.applying == true) {
            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
        } else {
            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
        }
        dialog.dismiss()
        operateCoordinator.run {
            // Teardown runs only when a fit helper exists. The field is nulled afterwards either
            // way, so a repeated confirm finds nothing left to tear down.
            this.fitHelper?.run {
                hideSpinner()
                val editorActivity = activity
                editorActivity.operateCoordinator.clearSelection()
                restoreOriginal()
                setFitViewVisible(false)
                editorView.dispatchEvent(EditEvent(23))
                editorActivity.resetFitState()

                viewModel.setState(FitAction.Reset)
                release()
                removeFragments()
            }
            this.fitHelper = null
        }
        // The recycle task gets the same coordinator and view that this callback holds.
        operateCoordinator.launchRecycle(CancelFitRecycleTask(operateCoordinator,view))
    }

}
