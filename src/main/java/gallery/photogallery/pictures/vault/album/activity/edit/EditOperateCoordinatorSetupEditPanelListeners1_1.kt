/*
 * Updates toolbar controls from a step state: the undo flag drives redoIcon and subtitleText, the
 * redo flag drives undoIcon, and hint flags are set whenever a control becomes enabled.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import androidx.core.content.ContextCompat
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.step.StepState
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

// Mirrors the editor's undo/redo availability on the toolbar and logs the first time each becomes available.
fun EditOperateCoordinator.applyStepState(u: StepState) {
    // Returns early once the activity is no longer alive, so its views are left untouched.
    if (!CompatUtil.isActivityAlive(activity)) return
    activity.binding.redoIcon.alpha = if (u.undo) 1f else 0.5f
    activity.binding.undoIcon.alpha = if (u.redo) 1f else 0.5f
    val colorRes = if (u.undo) R.color.black_100 else R.color.grey_100
    activity.binding.subtitleText.setTextColor(ContextCompat.getColor(activity, colorRes))
    activity.binding.subtitleText.isEnabled = u.undo
    if (!activity.binding.redoIcon.isEnabled && u.undo) {
        undoHinted = true
        adjustHinted = true
        AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
        AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
    }
    activity.binding.redoIcon.isEnabled = u.undo
    // Makes the same transition check for redo, placed before undoIcon's enabled state is updated.
    if (!activity.binding.undoIcon.isEnabled && u.redo) {
        redoHinted = true
        AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
    }
    activity.binding.undoIcon.isEnabled = u.redo
    // Passes the same state on after all toolbar views are updated.
    syncStepState(u)
}
