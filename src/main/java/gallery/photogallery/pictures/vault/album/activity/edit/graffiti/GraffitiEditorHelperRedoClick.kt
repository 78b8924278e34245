/*
 * Handles a redo tap by logging the first click once, resetting pendingIndex to -1 and launching
 * redoOrUndo(true).
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import app.analytics.AnalyticsLogger
import events.EditEventFlags

internal fun GraffitiEditorHelper.redoClick() {
    if (!EditEventFlags.drawRestoreClicked) {
        EditEventFlags.drawRestoreClicked = true
        AnalyticsLogger.logEvent("edit_draw", "draw_restore_click")
    }
    pendingIndex = -1
    launchInScope {
        redoOrUndo(true)
    }
}
