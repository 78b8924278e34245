/*
 * Keeps the undo, redo and restore buttons in step with the editor's step state. Before the new
 * enabled flags are written, it compares them with the buttons' current state, so a button that
 * was disabled (or a restore button that was hidden) and now becomes usable sets the matching
 * owner click flag and logs an event. It then updates enabled state, alpha and visibility. If both
 * undo and redo are unavailable, all three buttons become invisible; otherwise the bottom control
 * and both buttons are shown, and restore follows undo.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.selvovan.util.isViewVisible
import com.lanbetec.photoeditor.step.StepState
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible

class AddImageRVHelperStepState(private val owner: AddImageRVHelper) {

    suspend operator fun invoke(event: StepState) {

        // These checks must run before the enabled flags are overwritten, because they read the
        // buttons' previous state to detect a change from disabled to enabled.
        if (event.undo && !owner.binding.undo.isEnabled) {
            owner.clickUndo = true
            AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
        }
        if (event.redo && !owner.binding.redo.isEnabled) {
            owner.clickRedo = true
            AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
        }
        if (!owner.binding.restore.isViewVisible() && event.undo) {
            owner.clickRestore = true
            AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
        }
        owner.binding.redo.isEnabled = event.redo
        owner.binding.undo.isEnabled = event.undo

        // Dimmed buttons use half alpha and stay in the layout.
        owner.binding.redo.alpha = if (event.redo) 1f else 0.5f
        owner.binding.undo.alpha = if (event.undo) 1f else 0.5f
        if (!event.redo && !event.undo) {
            owner.binding.redo.setInvisible()
            owner.binding.undo.setInvisible()
            owner.binding.restore.setInvisible()
        } else {
            owner.binding.pageBottomControl.setVisible()
            owner.binding.redo.setVisible()
            owner.binding.undo.setVisible()
            owner.binding.restore.setVisibleOrInvisible(event.undo)
        }
    }

}
