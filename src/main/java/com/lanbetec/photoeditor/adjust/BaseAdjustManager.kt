/*
 * Provides the base for adjust tools, keeping the edited property in the untyped `state` and
 * leaving rendering to the subclass's doApply. Each editing entry point (updateProperty,
 * applyToneCurve, applyCurveModel, setHslPropertyList) changes that property in place and then
 * calls doApply(part = false, force = false), while render passes its touchUp flag as force. Whole
 * properties are swapped in only through setFilterProperty, which applyPropertyCopy, loadFromView
 * and restoreStep call with a cloned value.
 */
package com.lanbetec.photoeditor.adjust

import com.lanbetec.photoeditor.step.StepState
import com.lanbetec.photoeditor.view.AdjustEditorHost
import curves.CurveModel
import app.adjust.history.HistoryEntry
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseAdjustManager(mode: Int) {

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

    /**
     * Called by restoreStep after it replaces the property.
     */
    abstract fun updateState(macroIndex: Int, macroNumber: Int, macroBoolean: Boolean, part: Boolean)
    var position: Int = 0

    // Mode 1 holds the undo/redo state flow, any other mode holds the filter property.
    var state: Any

    /**
     * Every branch must assign `state` because it is non-null with no initializer, and only the
     * non-1 branch gives the FilterProperty that the casts below need.
     */
    init {
        when (mode) {
            1 -> state = MutableStateFlow(StepState(false, false))
            else -> {
                state = FilterPropertyWithPart()
                FilterProperty()
            }
        }
    }

    /** The property the adjust sliders edit: the live state, so a change shows on the next render. */
    val property: FilterProperty
        get() = state as FilterProperty

    /**
     * Shows the edited property; a finished touch forces the save. The photo's step is recorded
     * only by the tool's apply (the tick), so the cross can still put the photo back.
     */
    suspend fun render(touchUp: Boolean) {
        // For example, a drag in progress calls doApply(false, false) and the finger lift calls
        // doApply(false, true).
        doApply(false, touchUp)
    }

    open fun isAdjustUnused(): Boolean {
        // Casts state, so like the other property methods it throws if state still holds the mode
        // 1 flow.
        return (state as FilterProperty).isUsedAdjust().not()
    }

    suspend fun updateProperty(otherProperty: FilterProperty, typeOptions: DepthTypeOptions) {
        // The base map has a single ALL key, so any other option finds nothing and the method
        // returns without applying.
        val property = getPropertyMap()[typeOptions]
        if (property != null) {
            // Copies only these four fields onto the stored property, leaving every other field of
            // it as it was.
            property.hslProperty = otherProperty.hslProperty
            property.toneCurveValue = otherProperty.toneCurveValue
            property.listFixRange = otherProperty.listFixRange
            property.curveModel = otherProperty.curveModel
            // Clears the skip flag on the stored tone curve before the repaint.
            property.toneCurveValue.setSkipTone(false)
            doApply(
                part = false,
                force = false
            )
        }
    }

    open fun emptyPropertyMap(typeOptions: DepthTypeOptions): Map<DepthTypeOptions, FilterProperty> = emptyMap()
    /**
     * The clone keeps later changes by the caller out of the state, and the base class ignores
     * typeOptions.
     */
    open suspend fun applyToneCurve(
        toneCurveValue: ToneCurveValue,
        typeOptions: DepthTypeOptions,
    ) {
        (state as FilterProperty).toneCurveValue = toneCurveValue.clone()
        (state as FilterProperty).toneCurveValue.setSkipTone(false)
        doApply(
            part = false,
            force = false
        )
    }

    open suspend fun applyCurveModel(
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
     * The unchecked cast is not checked per element, so a non-HslProperty item fails only when
     * something later reads it.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun setHslPropertyList(
        hslPropertyList: List<*>,
        macroMap: Map<*, *>,
    ) {
        (state as FilterProperty).hslPropertyList?.clear()
        (state as FilterProperty).hslPropertyList?.addAll(hslPropertyList as List<HslProperty>)
        doApply(
            part = false,
            force = false
        )
    }

    open fun getPropertyMap(): Map<DepthTypeOptions, FilterProperty> {
        // Returns a one-entry map, for example ALL to the current property, and subclasses
        // override it to expose more keys.
        return mapOf(getTypeOptions() to (state as FilterProperty))
    }

    open suspend fun applyProperties(macroMap: Map<DepthTypeOptions, FilterProperty>) {
        // Uses only the entry for this manager's own option, so a map holding ALL to p leads to
        // updateProperty(p, ALL) and other keys are ignored.
        macroMap[getTypeOptions()]?.let {
            updateProperty(it, getTypeOptions())
        }
    }

    open fun getTypeOptions(): DepthTypeOptions {
        return DepthTypeOptions.ALL
    }

    open fun applyPropertyCopy(filterProperty: FilterProperty) {
        val copyFilter = filterProperty.clone().clone()
        setFilterProperty(copyFilter)
    }

    open fun setFilterProperty(filterProperty: FilterProperty) {
        state = filterProperty
    }

    open fun loadFromView(editor: AdjustEditorHost) {
        // Falls back to a fresh default property when the editor has none.
        val filterProperty = editor.getCurrentFilterProperty()?.clone() ?: FilterProperty()
        setFilterProperty(filterProperty)
    }

    open fun restoreStep(step: HistoryEntry, editor: AdjustEditorHost) {
        try {
            val state = step.state
            // Prefers a clone of the entry's stored default filter, then the editor's property at
            // the entry's index, then a new FilterProperty on the next line.
            val filter = state?.defaultFilter?.clone() ?: editor.getFilterPropertyAt(step.index)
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

    /**
     * The base class does nothing here, and managers that track per-option curves override it.
     */
    open suspend fun applyMaps(
        curveModels: LinkedHashMap<DepthTypeOptions, CurveModel>,
        toneCurveValues: LinkedHashMap<DepthTypeOptions, ToneCurveValue>,
    ) {
    }

    /** Leaves the tool without applying; the managers with a preview put the photo back. */
    open suspend fun cancelEdit() {
    }

    /** The photo with the adjustments, or null before there is one. */
    open suspend fun getLookupBitmap(): Bitmap? = null

    /** The photo without the adjustments. */
    open suspend fun getNoAdjustBitmap(): Bitmap? = null

    /**
     * The base class has no state to save or restore, so both return null.
     */
    open suspend fun saveState(): Any? {
        return null
    }

    open suspend fun restoreState(): Any? {
        return null
    }
}
