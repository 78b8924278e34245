/*
 * Undoes one adjust step by loading the editor's saved target state and bringing the UI in line
 * with it. A pending apply is logged once before anything else. The editor's progress moves back
 * only when the current and target step indexes differ. Stickers, option selection, option value,
 * seek bar, HSL and brightness are then restored from the target state, in that order. Any
 * exception is printed and swallowed, so a failure part way leaves the later steps unapplied.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun AdjustRVHelper.undo() {
    try {
        // Clearing the flag first means each pending apply is logged at most once. Compose adjust
        // outside single mode logs nothing.
        if (pendingApply) {
            pendingApply = false
            if (isSingleMode) {
                AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            } else if (!isComposeAdjust) {
                AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            }
        }
        val currentState = editorHost.getEditor().getCurrentStep()
        val targetState = editorHost.getEditor().loadState()
        if (currentState.index != targetState.index) {
            editorHost.getEditor().onProgress(currentState.index)
        }
        restoreStickerState(targetState, targetState.index)
        val currentDepth = depthManager?.optionsReadOnlyFlow?.value ?: DepthTypeOptions.ALL
        val targetDepth = targetState.state?.depthType ?: DepthTypeOptions.ALL

        // On another depth layer the selected option stays; otherwise the step's option is shown
        val depthChanged = targetDepth != currentDepth
        // When the depth layer changed, the option shown stays the currently selected one. The
        // step's own option is shown only on the same layer.
        val targetOptionType = if (depthChanged) getSelectedItem()?.optionType else targetState.optionType
        if (!depthChanged) {
            // The !! throws if the step has no option type. The outer catch stops the undo at that
            // point.
            updateScrollVisibility(targetState.optionType!!, false)
        }
        notifyOptionState(targetOptionType)
        onAdjustChanged(targetState)
        val targetFilterMap = getFilterMap(targetState)
        // This uses the current depth, not the target's, and works on a clone. For example, if the
        // current depth is ALL and the map has no ALL entry, an empty FilterPropertyWithPart is
        // used.
        val targetFilterProperty = targetFilterMap[currentDepth]?.clone() ?: FilterPropertyWithPart()
        val targetProgress = getStepProgress(targetState)
        val editorDepth = editorHost.getEditor().getDepthOption()
        // The value is applied at the editor's own depth option, which is read separately from the
        // depth manager's value above.
        applyOptionValue(editorDepth, targetState.optionType!!, targetProgress, targetState, false)
        syncOptionStates(targetFilterProperty)
        if (isMobileRetouchMode()) {
            syncUsedFlags(targetFilterProperty)
        } else {
            restoreNoneProgress(targetFilterProperty)
        }
        getSelectedItem()?.let { setupSeekBarForOption(it) }
        // HSL receives its own clone, so it does not share the instance already used by the option
        // syncs.
        updateHslState(targetState, targetFilterProperty.clone())
        refreshBrightness()
        onFilterMapChanged(targetFilterMap)
        onFxRangeChanged(targetState)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
