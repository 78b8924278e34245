/*
 * Updates the undo and redo controls from a StepState. When a control goes from disabled to
 * enabled, it sets a pending flag and logs an analytics event. It then writes the enabled state,
 * alpha and visibility, and refreshes the ignore-alpha panel from the current filter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.step.StepState
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import app.analytics.AnalyticsLogger

internal fun AdjustRVHelper.initRvStep(stepState: StepState) {
    CommonHelper.decodeString("", "")
    // The check reads isEnabled before it is overwritten below, so the flag is set only on a
    // disabled-to-enabled change.
    if (stepState.undo) {
        if (!undoView.isEnabled) {
            isPendingApply = true
            // Single mode logs as collage, and compose-adjust mode logs nothing.
            if (isSingleMode) {
                AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            } else if (!isComposeAdjust()){
                AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            }
        }
    }
    if (stepState.redo) {
        if (!redoView.isEnabled) {
            isPendingReset = true
            if (isSingleMode) {
                AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            } else if (!isComposeAdjust()){
                AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            }
        }
    }
    // These writes must come after the checks above, or the checks would see the new values.
    redoView.isEnabled = stepState.redo
    undoView.isEnabled = stepState.undo

    // An unavailable step is shown at half alpha.
    redoView.alpha = if (stepState.redo) 1f else 0.5f
    undoView.alpha = if (stepState.undo) 1f else 0.5f
    // With neither step available, all three controls hide. The exception is an EditorActivity
    // host in panel mode: there the method returns early, with no hiding and no panel refresh.
    if (!stepState.redo && !stepState.undo) {
        val activity = this.activity as? EditorActivity
        if (activity != null && activity.isPanelMode()) {
            return
        }
        redoView.setInvisible()
        undoView.setInvisible()
        compareView.setInvisible()
        updateIgnoreAlphaPanel(photoEditor.getCurrentFilter())
    } else {
        redoView.setVisible()
        undoView.setVisible()
        if (!stepState.undo) {
            updateIgnoreAlphaPanel(photoEditor.getCurrentFilter())
        } else {
            updateIgnoreAlphaPanel(photoEditor.getCurrentFilter())
        }
    }
}
