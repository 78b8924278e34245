package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import app.adjust.history.FilterState
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun AdjustRVHelper.redoLast() {
    try {
        if (isPendingReset) {
            isPendingReset = false
            if (isSingleMode) {
                AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            } else if (!isComposeAdjust()){
                AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            }
        }
        val state = photoEditor.editor.fetchState()
        restoreStickerState(state, state.index)
        val currentDepthType = depthFunctionManager?.optionsReadOnlyFlow?.value ?: DepthTypeOptions.ALL
        val historyState = state.state as? FilterState
        val historyDepthType = historyState?.depthType ?: DepthTypeOptions.ALL
        val depthTypeChanged = historyDepthType != currentDepthType

        val selectedType = if (depthTypeChanged) {
            getSelectedItem()?.optionType
        } else {
            state.optionType
        }
        if (!depthTypeChanged) {
            updateScrollVisibility(state.optionType!!, false)
        }
        notifyOptionState(selectedType)

        onAdjustChanged(state)
        val map = getFilterMap(state)
        val filterProperty = (map[currentDepthType]?.clone()) ?: FilterPropertyWithPart()
        val progress = getPartProgress(state)

        applyOptionValue(photoEditor.editor.getDepthOption(), state.optionType!!, progress, state, false)

        syncOptionStates(filterProperty)
        if (isEditableMode()) {
            syncUsedFlags(filterProperty)
        } else {
            clearUnusedProgress(filterProperty)
        }
        getSelectedItem()?.let { option ->
            setupSeekBarForOption(option)
        }
        val lastStateFilterProperty = filterProperty.clone()
        updateHslState(state, lastStateFilterProperty)
        refreshBrightness()
        onFilterMapChanged(map)
        onFxRangeChanged(state)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
