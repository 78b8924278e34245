package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import androidx.core.content.ContextCompat
import com.lanbetec.photoeditor.step.StepState
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

// Mirrors the editor's undo/redo availability on the toolbar and logs the first time each becomes available.
fun EditOperateCoordinator.applyStepState(u: StepState) {
    if (activity.isActivityGone()) return
    activity.binding.redoIcon.alpha = if (u.canUndo) 1f else 0.5f
    activity.binding.undoIcon.alpha = if (u.canRedo) 1f else 0.5f
    val colorRes = if (u.canUndo) R.color.black_100 else R.color.grey_100
    activity.binding.subtitleText.setTextColor(ContextCompat.getColor(activity, colorRes))
    activity.binding.subtitleText.isEnabled = u.canUndo
    if (!activity.binding.redoIcon.isEnabled && u.canUndo) {
        undoHinted = true
        adjustHinted = true
        AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
        AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
    }
    activity.binding.redoIcon.isEnabled = u.canUndo
    if (!activity.binding.undoIcon.isEnabled && u.canRedo) {
        redoHinted = true
        AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
    }
    activity.binding.undoIcon.isEnabled = u.canRedo
    syncStepState(u)
}
