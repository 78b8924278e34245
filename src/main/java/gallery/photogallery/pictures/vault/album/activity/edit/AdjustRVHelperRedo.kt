/*
 * Redoes one adjust step. It takes the next state from the editor, restores stickers, then syncs
 * the selection, seek bar, HSL models, compare view and fx range to that state. Exceptions are
 * printed and swallowed.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import app.adjust.history.FilterState
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun AdjustRVHelper.redoLast() {
    try {
        // The pending flag is cleared before logging, so the event is logged once per set.
        if (pendingReset) {
            pendingReset = false
            if (isSingleMode) {
                AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            } else if (!isComposeAdjust()){
                AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            }
        }
        val state = photoEditor.editor.adjustStepRedo()
        restoreStickerState(state, state.index)
        // A missing depth manager or depth type counts as ALL.
        val currentDepthType = depthManager?.optionsReadOnlyFlow?.value ?: DepthTypeOptions.ALL
        val historyState = state.state as? FilterState
        val historyDepthType = historyState?.depthType ?: DepthTypeOptions.ALL
        val depthTypeChanged = historyDepthType != currentDepthType

        // If the current type is BACK and the step's type is ALL, the current selection is kept
        // and tab visibility is not updated.
        val selectedType = if (depthTypeChanged) {
            selectedItem?.type
        } else {
            state.optionType
        }
        if (!depthTypeChanged) {
            updateDepthTabsVisibility(state.optionType, false)
        }
        updateSelection(selectedType)

        syncStepProgress(state)
        val map = getPropertyMap(state)
        // A missing entry for the current depth type yields a new FilterPropertyWithPart.
        val filterProperty = (map[currentDepthType]?.clone()) ?: FilterPropertyWithPart()
        val progress = getStepProgress(state)

        syncItemState(photoEditor.editor.getCurrentDepthType(), state.optionType, progress, state, false)

        syncItemsWithProperty(filterProperty)
        // Editable mode resets unused items through its own routine.
        if (isEditableMode()) {
            resetUnusedItemsForEditable(filterProperty)
        } else {
            resetUnusedItems(filterProperty)
        }
        selectedItem?.let { option ->
            applySeekBarForItem(option)
        }
        // syncHslModels gets a separate clone, not the instance just applied to the items.
        val lastStateFilterProperty = filterProperty.clone()
        syncHslModels(state, lastStateFilterProperty)
        updateCompareVisibility()
        updateCompareByMap(map)
        syncFxRangeModify(state)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
