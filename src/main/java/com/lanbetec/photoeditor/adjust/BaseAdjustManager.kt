package com.lanbetec.photoeditor.adjust

import com.lanbetec.photoeditor.step.StepState
import com.lanbetec.photoeditor.view.AdjustEditorHost
import curves.CurveModel
import history.FilterStateHolder
import app.adjust.history.HistoryEntry
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseAdjustManager(mode: Int) : FilterStateHolder {

    /**
     * 通过滤镜列表设置调色步骤和所有特效滤镜以及HSL
     * @param filterProperty FilterProperty
     */
    abstract fun applyFilterProperty(
        filterProperty: FilterProperty,
        macroMap: Map<DepthTypeOptions, @JvmSuppressWildcards FilterProperty>,
    )

    /**
     * 调整结束后，获取编辑结果
     */
    abstract suspend fun applyEdit(editor: AdjustEditorHost): Any

    abstract suspend fun refresh(): Any

    /**
     * 执行调色操作
     */
    abstract suspend fun doApply(part: Boolean, force: Boolean): Any

    abstract suspend fun prepare(): Any

    abstract fun updateState(macroIndex: Int, macroNumber: Int, macroBoolean: Boolean, part: Boolean)
    var position: Int = 0

    // Mode 1 holds the undo/redo state flow, any other mode holds the filter property.
    var state: Any

    init {
        when (mode) {
            1 -> state = MutableStateFlow(StepState(false, false))
            else -> {
                state = FilterPropertyWithPart()
                FilterProperty()
            }
        }
    }

    /**
     * Valid only while state holds the mode 1 flow; in any other case the cast throws
     * ClassCastException. Example: 3 entries at position 1 enable both undo and redo.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateUndoRedoState() {
        (state as MutableStateFlow<StepState>).value = StepState(position > 0, position < history.lastIndex)
    }

    /**
     * Drops every entry after position, so a new push discards the redo branch. With 5 entries at
     * position 2, entries 3 and 4 go.
     */
    fun truncateHistory() {
        if (history.lastIndex > position) {
            history.removeIf {
                history.indexOf(it) > position
            }
        }
    }

    /**
     * With 5 entries at position 2, history is cut to 3, the new entry lands at index 3 and
     * position becomes 3.
     */
    fun push(any: Any) {
        truncateHistory()
        history.add(any)
        position += 1
        updateUndoRedoState()
    }

    /**
     * Stops at 0. On an empty history the lookup throws IndexOutOfBoundsException.
     */
    fun undo(): Any {
        if (position > 0) {
            position -= 1
        }
        updateUndoRedoState()
        return history[position]
    }

    /**
     * Stops at the last index, so a redo at the end returns the current entry again.
     */
    fun redo(): Any {
        if (position < history.lastIndex) {
            position += 1
        }
        updateUndoRedoState()
        return history[position]
    }

    fun clearHistory() {
        history.clear()
        position = 0
        updateUndoRedoState()
    }

    fun isAdjustUnused(): Boolean {
        return (state as FilterProperty).isUsedAdjust.not()
    }

    /**
     * Only the ALL key is ever present, so any other typeOptions does nothing. Fields are
     * assigned, not cloned, so clearing skipTone also changes otherProperty's toneCurveValue.
     */
    suspend fun updateProperty(otherProperty: FilterProperty, typeOptions: DepthTypeOptions) {
        val property = getPropertyMap()[typeOptions]
        if (property != null) {
            property.hslProperty = otherProperty.hslProperty
            property.toneCurveValue = otherProperty.toneCurveValue
            property.listFixRange = otherProperty.listFixRange
            property.curveModel = otherProperty.curveModel
            property.toneCurveValue.skipTone = false
            doApply(
                part = false,
                force = false
            )
        }
    }

    fun emptyPropertyMap(typeOptions: DepthTypeOptions): Map<DepthTypeOptions, FilterProperty> = emptyMap()
    /**
     * The value is cloned so later edits by the caller don't reach state, and skipTone is cleared
     * on the stored copy only.
     */
    open suspend fun applyToneCurve(
        toneCurveValue: ToneCurveValue,
        typeOptions: DepthTypeOptions,
    ) {
        (state as FilterProperty).toneCurveValue = toneCurveValue.clone()
        (state as FilterProperty).toneCurveValue.skipTone = false
        doApply(
            part = false,
            force = false
        )
    }

    suspend fun applyCurveModel(
        curveModel: CurveModel,
        typeOptions: DepthTypeOptions,
    ) {
        (state as FilterProperty).curveModel = curveModel.copy()
        doApply(
            part = false,
            force = false
        )
    }

    /**
     * Refills the existing list in place, so anything holding that list sees the new entries.
     */
    suspend fun setHslPropertyList(
        hslPropertyList: MutableList<HSLProperty>,
        macroMap: Map<DepthTypeOptions, FilterProperty>,
    ) {
        (state as FilterProperty).hslPropertyList.clear()
        (state as FilterProperty).hslPropertyList.addAll(hslPropertyList)
        doApply(
            part = false,
            force = false
        )
    }

    /**
     * The map wraps the live state, not a copy, so writes through it change state.
     */
    fun getPropertyMap(): Map<DepthTypeOptions, FilterProperty> {
        return mapOf(getTypeOptions() to (state as FilterProperty))
    }

    suspend fun applyProperties(macroMap: Map<DepthTypeOptions, FilterProperty>) {
        macroMap[getTypeOptions()]?.let {
            updateProperty(it, getTypeOptions())
        }
    }

    fun getTypeOptions(): DepthTypeOptions {
        return DepthTypeOptions.ALL
    }

    /**
     * State always receives a copy, never the caller's instance.
     */
    fun applyPropertyCopy(filterProperty: FilterProperty) {
        val copyFilter = filterProperty.clone().clone()
        setFilterProperty(copyFilter)
    }

    /**
     * Replacing state in mode 1 drops the undo/redo flow, and later undo/redo state updates then
     * fail their cast.
     */
    fun setFilterProperty(filterProperty: FilterProperty) {
        state = filterProperty
    }

    /**
     * Falls back to a fresh FilterProperty when the editor has none.
     */
    open fun loadFromView(editor: AdjustEditorHost) {
        val filterProperty = editor.currentFilterProperty?.clone() ?: FilterProperty()
        setFilterProperty(filterProperty)
    }

    /**
     * Source order is the entry's defaultFilter, then the editor's filter at step.index, then a
     * fresh FilterProperty. The result is cloned so the entry isn't shared. Exceptions are
     * swallowed, and one thrown before setFilterProperty leaves state unchanged.
     */
    fun restoreStep(step: HistoryEntry, editor: AdjustEditorHost) {
        try {
            val state = step.state
            val filter = state?.defaultFilter?.clone() ?: editor.getFilter(step.index)
            val copyFilter = (filter ?: FilterProperty()).clone()
            setFilterProperty(copyFilter)
            updateState(
                macroIndex = -1,
                macroNumber = 3,
                macroBoolean = true,
                part = false
            )
        } catch (e: Exception) {
        }
    }

    open suspend fun applyMaps(
        newMasks: LinkedHashMap<DepthTypeOptions, @JvmSuppressWildcards FilterProperty>,
        macroMap: LinkedHashMap<String, @JvmSuppressWildcards Any>,
    ) {
    }

    open suspend fun saveState(): Any? {
        return null
    }

    open suspend fun restoreState(): Any? {
        return null
    }
}
