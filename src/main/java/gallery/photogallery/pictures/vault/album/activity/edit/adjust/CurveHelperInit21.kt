/*
 * Syncs the curve panel's undo (iconView5) and redo (iconView4) buttons with an editor StepState,
 * setting a flag and logging an event when a disabled button's action becomes available.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.step.StepState
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

internal fun CurveHelper.init21(state: StepState) {
    if (state.canUndo) {
        // Read before the enabled state is rewritten below, so this fires only when the button
        // goes from disabled to available.
        if (!curvePanelBinding.iconView5.isEnabled) {
            isCancelling = true
            AnalyticsLogger.logEditAdjust(CommonHelper.decode("", ""))
        }
    }
    if (state.canRedo) {
        if (!curvePanelBinding.iconView4.isEnabled) {
            isDragging = true
            AnalyticsLogger.logEditAdjust(CommonHelper.decode("", ""))
        }
    }
    curvePanelBinding.iconView4.isEnabled = state.canRedo
    curvePanelBinding.iconView4.alpha = if (state.canRedo) 1.0f else 0.5f
    curvePanelBinding.iconView5.isEnabled = state.canUndo
    curvePanelBinding.iconView5.alpha = if (state.canUndo) 1.0f else 0.5f

    // Both buttons stay shown while either action exists, and both go when neither does.
    curvePanelBinding.iconView4.setVisibleOrGone(state.canUndo || state.canRedo)

    curvePanelBinding.iconView5.setVisibleOrGone(state.canUndo || state.canRedo)
}
