/*
 * Keeps the graffiti panel's undo and redo buttons in step with the step-state flow. Each emitted
 * state enables and dims each button by whether that step exists, and hides both buttons when
 * neither step is possible. The first time undo or redo becomes available, a one-time analytics
 * event is logged and its flag set. collectLatest suspends while the flow emits, so callers must
 * launch this in a scope.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import app.analytics.AnalyticsLogger
import events.EditEventFlags
import gallery.photogallery.pictures.vault.album.utils.invisible
import gallery.photogallery.pictures.vault.album.utils.visible
import kotlinx.coroutines.flow.collectLatest

internal suspend fun GraffitiEditorHelper.initRedoAndUndoTask() {
    pendingRequests.stepState.collectLatest { stepState ->
        graffitiPanelBinding.redoButton.isEnabled = stepState.canRedo
        graffitiPanelBinding.undoButton.isEnabled = stepState.canUndo
        // Unavailable buttons stay in place at half opacity rather than disappearing.
        graffitiPanelBinding.redoButton.alpha = if (stepState.canRedo) 1.0f else 0.5f
        graffitiPanelBinding.undoButton.alpha = if (stepState.canUndo) 1.0f else 0.5f
        if (stepState.canRedo || stepState.canUndo) {
            graffitiPanelBinding.redoButton.visible()
            graffitiPanelBinding.undoButton.visible()
            // The flag is checked before logging, so each show event fires at most once while the
            // flag stays set.
            if (stepState.canUndo && !EditEventFlags.drawWithdrawShown) {
                EditEventFlags.drawWithdrawShown = true
                AnalyticsLogger.logEvent("edit_draw", "draw_withdraw_show")
            }
            if (stepState.canRedo && !EditEventFlags.drawRestoreShown) {
                EditEventFlags.drawRestoreShown = true
                AnalyticsLogger.logEvent("edit_draw", "draw_restore_show")
            }
        } else {
            graffitiPanelBinding.redoButton.invisible()
            graffitiPanelBinding.undoButton.invisible()
        }
        // With no undo history and drawing off, drawing is started.
        if (!stepState.canUndo && !isDrawEnabled) startDrawing()
    }
}
