/*
 * Handles an undo tap by logging the first click once, resetting pendingIndex to -1 and launching
 * redoOrUndo(false).
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import app.analytics.AnalyticsLogger
import events.EditEventFlags

internal fun GraffitiEditorHelper.undoClick() {
    if (!EditEventFlags.drawWithdrawClicked) {
        EditEventFlags.drawWithdrawClicked = true
        AnalyticsLogger.logEvent("edit_draw", "draw_withdraw_click")
    }
    pendingIndex = -1
    launchInScope {
        redoOrUndo(false)
    }
}
