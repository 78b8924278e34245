/*
 * Keeps a whole-image GPU adjustment as a FilterProperty in the manager's state, and updateState
 * pushes that state to the EditorControls callback; doApply and restoreStep both go through it.
 * applyEdit either keeps an adjustment already in use or starts again from an empty
 * FilterPropertyWithPart.
 */
package com.lanbetec.photoeditor.adjust

import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.EditorControls
import com.lanbetec.photoeditor.view.AdjustEditorHost
import app.adjust.history.HistoryEntry
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/**
 * GPU 调整管理器
 */
class GlAdjustManager(
    private val updateCallback: EditorControls,
) : BaseAdjustManager(0) {

    override suspend fun prepare() {
        updateCallback.setAlpha(1)
    }

    override suspend fun refresh() {
    }

    override suspend fun doApply(isSaveHistory: Boolean, forceSave: Boolean): Boolean {
        updateState(0, 0, save = forceSave, isSaveHistory)
        return true
    }

    override suspend fun applyEdit(editor: AdjustEditorHost): Boolean {
        return if ((state as FilterProperty).isUsedAdjust()) {
            // 已经使用了
            updateCallback.isEditing()
        } else {
            // 未使用
            editor.detach(DetachAction.GPUAction(null))
            // When the adjustment is unused, the GPU action is detached, the state restarts empty
            // and false is returned whatever isEditing reports.
            setFilterProperty(FilterPropertyWithPart())
            updateCallback.isEditing()
            false
        }
    }

    override fun restoreStep(step: HistoryEntry, editor: AdjustEditorHost) {
        try {
            val snapshot = step.state
            val processorIndex = step.index
            // The snapshot's default filter is tried first, then the editor's filter at the step
            // index, then a new FilterProperty, and the result is cloned again into state.
            val template = snapshot?.defaultFilter?.clone()
                ?: editor.getFilterPropertyAt(processorIndex)
            state = (template ?: FilterProperty()).clone()
            // Type 3 with isSaveHistory false pushes the restored filter without asking for a new
            // history entry; any exception is swallowed and the restore stops there.
            updateState(processorIndex, 3, save = true, false)
        } catch (_: Exception) {
        }
    }

    override fun updateState(
        index: Int,
        type: Int,
        save: Boolean,
        isSaveHistory: Boolean
    ) {
        updateCallback.updateFilter(
            index,
            state as FilterProperty,
            save,
            isSaveHistory,
            type
        )
    }

    override fun applyFilterProperty(
        filterProperty: FilterProperty,
        adjustInfos: Map<DepthTypeOptions, FilterProperty>
    ) {
        state = filterProperty.clone()
        updateCallback.resetFilters()
    }

}
