/*
 * Keeps the fix-range panel's undo and redo buttons in step with a StepState. When a button turns
 * on, it sets hasTouched for undo or pendingApply for redo and logs an adjust event. It then
 * updates enabled state, opacity and visibility, and finally refreshes the icons for the editor
 * session's current selection.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.util.Log
import com.lanbetec.photoeditor.step.StepState
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import app.analytics.AnalyticsLogger

internal fun FixRangeRVHelper.handleStepState(state: StepState) {
    val redoEnabled = state.redo
    val undoEnabled = state.undo

    // Log only when a button turns from disabled to enabled
    if (undoEnabled && !fixRangePanelBinding.ivUndo.isEnabled) {
        hasTouched = true
        AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("",""))
    }
    if (redoEnabled && !fixRangePanelBinding.ivRedo.isEnabled) {
        pendingApply = true
        AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("",""))
    }

    // The transition checks above read the old isEnabled values, so they must run before these
    // assignments overwrite them.
    fixRangePanelBinding.ivRedo.isEnabled = redoEnabled
    fixRangePanelBinding.ivUndo.isEnabled = undoEnabled

    // A disabled button is dimmed rather than hidden: undo true and redo false gives undo 1f and
    // redo 0.5f.
    fixRangePanelBinding.ivRedo.alpha = if (redoEnabled) 1f else 0.5f
    fixRangePanelBinding.ivUndo.alpha = if (undoEnabled) 1f else 0.5f

    // Both buttons are hidden only when neither action is available; if either is available, both
    // are shown.
    if (!redoEnabled && !undoEnabled) {
        fixRangePanelBinding.ivRedo.setInvisible()
        fixRangePanelBinding.ivUndo.setInvisible()
        Log.e(CommonHelper.decodeString("",""), CommonHelper.decodeString("",""))
    } else {
        fixRangePanelBinding.ivRedo.setVisible()
        fixRangePanelBinding.ivUndo.setVisible()
        Log.e(CommonHelper.decodeString("",""), CommonHelper.decodeString("",""))
    }

    updateIconVisibility(editorSession.getCurrentSelection(), null)
}
