/*
 * Extends RealPhotoEditor so that the compose edit types are served by the EditorControls passed
 * in, by the editor's adjust history and by its lookup and adjust managers, while every other edit
 * type goes to the base class. Entering COMPOSE creates a GLLookupManager and a GlAdjustManager
 * bound to the controls, and moving from COMPOSE to NONE drops both. In COMPOSE_ADJUST,
 * getAdjustedState records new steps in adjustState, undo and redo move its cursor and push the
 * chosen step's filter back into the controls, and step lookups walk the steps backwards from the
 * cursor. Show, hide and reset in the compose modes only toggle the controls' visibility.
 */
package com.lanbetec.photo.component.edit.composite

import android.os.Parcelable
import android.util.SparseArray
import app.adjust.history.AdjustStep
import app.adjust.history.HistoryEntry
import app.adjust.history.HistoryManager
import app.depth.DepthStateHistory
import selection.SelectionTracker
import com.lanbetec.photoeditor.EditorControls
import com.lanbetec.photoeditor.EditorEvent
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.GlAdjustManager
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.lookup.GLLookupManager
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.HslDataUtil
import com.lanbetec.photoeditor.util.copyHslModel
import com.lanbetec.photoeditor.view.BaseEditorView
import filter.DepthFilterBlender
import jp.co.cyberagent.android.gpuimage.entity.HslModelRecord
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import photoeditor.adjust.state.AdjustHistory

/**
 * mUpdateProperty is the controls object that the compose-mode overrides read filters from, write
 * filters to and show or hide.
 */
class CompositePhotoEditor(
    val mUpdateProperty: EditorControls,
    view: BaseEditorView,
    editHistory: EditHistory,
    historyManager: HistoryManager,
    depthStateHistory: DepthStateHistory,
    selectionTracker: SelectionTracker,
    adjustHistory: AdjustHistory,
    bitmapCache: BitmapCache,
    installedSubPackIds: List<String>,
    debugMode: Boolean
) : RealPhotoEditor(
    view,
    editHistory,
    historyManager,
    depthStateHistory,
    selectionTracker,
    adjustHistory,
    bitmapCache,
    installedSubPackIds,
    debugMode
) {

    /**
     * Filter events are handled only by the lookup manager, so they report false until
     * setEditType(COMPOSE) has created it; every other event goes to the base class.
     */
    override suspend fun applyOperation(operation: EditorEvent): Boolean {
        return if (operation is EditorEvent.Filter) {
            val lookup = lookupManager ?: return false
            // A null result from applyFilter is reported as false.
            lookup.applyFilter(
                false,
                operation.lookupFilter,
                operation.duration,
                operation.isStepToGetBitmap
            )
                ?: false
        } else {
            super.applyOperation(operation)
        }
    }

    /**
     * For COMPOSE_LOOKUP, applying the edit only makes the controls visible again.
     */
    override suspend fun applyEdit(currentEditType: EditType) {
        if (currentEditType == EditType.COMPOSE_LOOKUP) {
            mUpdateProperty.setVisible(true)
        } else {
            super.applyEdit(currentEditType)
        }
    }

    /**
     * showCurrent and showOriginal form a pair in COMPOSE_ADJUST: they show and hide the controls
     * instead of swapping images.
     */
    override suspend fun showCurrent() {
        if (currentEditType == EditType.COMPOSE_ADJUST) {
            mUpdateProperty.setVisible(true)
        } else {
            super.showCurrent()
        }

    }

    override suspend fun showOriginal() {
        if (currentEditType == EditType.COMPOSE_ADJUST) {
            mUpdateProperty.setVisible(false)
        } else {
            super.showOriginal()
        }
    }

    override suspend fun setEditType(currentEditType: EditType, listener: OptionsInstallListener?) {
        val previousType = this.currentEditType
        // Setting the same type again returns before the base class runs, so the managers are not
        // rebuilt and the view is not captured a second time.
        if (previousType == currentEditType) return
        super.setEditType(currentEditType, listener)
        when (currentEditType) {
            EditType.COMPOSE -> {
                val installManager = getInstallerByEditType(EditType.COMPOSE)
                // With no installer for COMPOSE, the method returns before creating the managers,
                // so Filter events keep returning false.
                installManager ?: return

                // New managers are created on every entry into COMPOSE and share lookupCache with
                // the lookup manager.
                lookupManager = GLLookupManager(mUpdateProperty, lookupCache)
                adjustManager = GlAdjustManager(mUpdateProperty)
                installManager.captureView(listener, null)
            }

            EditType.FIT, EditType.GRAFFITI -> {
                val installManager = getInstallerByEditType(currentEditType)
                installManager ?: return
                // The current step's defaults are rendered to a bitmap for the FIT or GRAFFITI
                // installer to capture; if that gives null, nothing is captured.
                val bitmap = applyStepDefaults(
                    stepManager.currentStep(),
                    true
                )

                bitmap ?: return
                installManager.captureView(listener, bitmap)
            }

            EditType.NONE -> {
                // Managers are dropped only when leaving COMPOSE directly for NONE; other
                // transitions keep them.
                if (previousType == EditType.COMPOSE) {
                    lookupManager = null
                    adjustManager = null
                }
            }
            else -> {}
        }
    }

    /**
     * In the three compose types the default filter is the controls' filter at position 0, or a
     * new FilterProperty when there is none.
     */
    override fun getDefaultFilter(): FilterProperty {
        return when (currentEditType) {
            EditType.COMPOSE, EditType.COMPOSE_ADJUST, EditType.COMPOSE_LOOKUP -> {
                val current = mUpdateProperty.getFilterAt(0, false)
                current ?: FilterProperty()
            }

            else -> {
                super.getDefaultFilter()
            }
        }
    }

    /**
     * In COMPOSE_ADJUST the state is the newest step at or before the cursor whose index equals
     * the view's current step key. For example, with cursor 3, steps[3].index 7, steps[1].index 5
     * and key 5, steps[1] is returned; when nothing matches, the step at the cursor is returned.
     */
    override fun getState(): HistoryEntry {
        return if (currentEditType == EditType.COMPOSE_ADJUST) {
            val fromView = editorView.getCurrentStepHashCodeKey().toString()
            var i = adjustState.cursor
            while (i > -1) {
                if (adjustState.steps[i].index == fromView.toInt()) {
                    return adjustState.steps[i]
                }
                i--
            }
            adjustState.steps[adjustState.cursor]
        } else {
            adjustState.current()
        }
    }


    override fun getFilterProperty(): FilterProperty? {
        return when (currentEditType) {
            EditType.COMPOSE_ADJUST -> {
                // The filter comes from the step that findStepByIndex picks in adjustState, or
                // null if there is none.
                val current = adjustState.findStepByIndex()
                current?.state?.defaultFilter
            }

            else -> {
                super.getFilterProperty()
            }
        }
    }

    /**
     * Records an adjust step. In `COMPOSE_ADJUST` mode the step keeps the saved
     * view state, and the property of [depthType] takes over the HSL models of the
     * current step unless the option is HSL or RESTORE.
     */
    override fun getAdjustedState(
        optionType: AdjustOptionType,
        filterProperties: Map<DepthTypeOptions, FilterProperty>,
        intensity: Int,
        depthType: DepthTypeOptions
    ): HistoryEntry {
        return if (currentEditType == EditType.COMPOSE_ADJUST) {
            val viewState = SparseArray<Parcelable>()
            editorView.imgView.saveHierarchyState(viewState)
            val apply = filterProperties.filter { it.value.isUsedAdjustIgnoreAlpha() }
            // At the first step (cursor 0 or below), an ordinary option with no property that uses
            // an adjustment records nothing and gives back the current entry; RESTORE and
            // VIEW_STATE always make a new step.
            if (adjustState.cursor <= 0 && optionType != AdjustOptionType.RESTORE && optionType != AdjustOptionType.VIEW_STATE && apply.isEmpty()) return adjustState.current()
            val selectedProperty = filterProperties[depthType] ?: FilterProperty()
            // Options other than HSL and RESTORE carry over the HSL record of the step at the
            // cursor, or an empty HslModelRecord when that step or its filter has none, so that a
            // non-HSL change keeps the HSL settings already made.
            if (optionType != AdjustOptionType.HSL && optionType != AdjustOptionType.RESTORE) {
                val currentStep = adjustState.steps.getOrNull(adjustState.cursor)
                val hslModelList = currentStep?.state?.defaultFilter?.hslModelList
                selectedProperty.hslModelList = hslModelList?.clone() ?: HslModelRecord()
            }
            // RESTORE and VIEW_STATE store the intensity as the step key, while other options key
            // the step by the view's current step key, which getState and applyStepProperty later
            // match against.
            val currentStepKey = if (optionType == AdjustOptionType.RESTORE
                || optionType == AdjustOptionType.VIEW_STATE
            ) {
                intensity
            } else {
                editorView.getCurrentStepHashCodeKey()
            }
            // The step receives DepthFilterBlender's clone of the properties, not the map passed
            // in.
            adjustState.newStep(
                optionType,
                DepthFilterBlender.cloneProperties(filterProperties),
                intensity,
                depthType,
                currentStepKey,
                viewState
            )

        } else {
            super.getAdjustedState(optionType, filterProperties, intensity, depthType)
        }
    }

    /**
     * In [EditType.COMPOSE_ADJUST] this only shows the editor controls again.
     */
    suspend fun finishEditing() {
        // Outside COMPOSE_ADJUST the editor is prepared again through prepare().
        if (currentEditType == EditType.COMPOSE_ADJUST) {
            mUpdateProperty.setVisible(true)
        } else {
            prepare()
        }

    }


    /**
     * Stores the HSL models of the current property under the current step key.
     *
     * For [EditType.COMPOSE_ADJUST] the stored list is replaced by copies of the
     * HSL models of the selected step's filter (or the current property) when
     * that list is not empty. For all other edit types we delegate to the
     * default implementation.
     */
    override fun onUpdated(visible: Boolean, append: Boolean) {
        if (currentEditType == EditType.COMPOSE_ADJUST) {
            // The default filter must carry an hslProperty here; the !! throws otherwise.
            val hslProperty = getDefaultFilter().hslProperty!!
            val hslModelArrayList = ArrayList<HSlModel?>()
            HslDataUtil.buildHslModels(hslModelArrayList, hslProperty, visible)
            @Suppress("UNCHECKED_CAST")
            hslListsByDepth[getCurrentDepthType()] = hslModelArrayList as MutableList<HSlModel>
            val filterProperty =
                adjustState.findStepByIndex()?.state?.defaultFilter ?: getDefaultFilter()
            val hslModels: MutableList<HSlModel?>? = filterProperty?.hslModelList?.getHSlModelList()
            if (hslModels?.isNotEmpty() == true) {
                hslModelArrayList.clear()
                val clonedList: MutableList<HSlModel?> = ArrayList<HSlModel?>()
                for (model in hslModels) {
                    // Each non-null model goes through copyHslModel before being added, and null
                    // entries stay null in the same positions.
                    clonedList.add(model?.let { copyHslModel(it) })
                }
                hslModelArrayList.addAll(clonedList)
            }

        } else {
            super.onUpdated(visible, append)
        }
    }

    /**
     * Resetting COMPOSE_LOOKUP only hides the controls.
     */
    override suspend fun resetEdit(currentEditType: EditType) {
        if (currentEditType == EditType.COMPOSE_LOOKUP) {
            mUpdateProperty.setVisible(false)
        } else {
            super.resetEdit(currentEditType)
        }

    }

    override fun isStepApplied(stepIndex: Int): Boolean {
        val view = editorView
        val adjustRepository: EditorControls = this.mUpdateProperty
        if (currentEditType == EditType.COMPOSE_ADJUST) {
            // The target is set before the manager loads from the editorView.
            adjustState.targetIndex = stepIndex
            adjustManager?.loadFromView(view)
            val property = adjustRepository.getFilterAt(0, false)
            property?.let { filterProperty ->
                val clonedProperty = filterProperty.clone()
                clonedProperty?.let { properties ->
                    adjustManager?.applyPropertyCopy(properties)
                    if (adjustState.cursor == 0) adjustState.current().state =
                        AdjustStep(AdjustOptionType.NONE, properties.clone())
                    storeHslModels(properties)
                }
            }
            return true
        } else if (currentEditType == EditType.COMPOSE_LOOKUP) {
            val lookupPhoto = editorView.getCurrentPhotoBitmap()
            // With no current photo bitmap, COMPOSE_LOOKUP falls back to the base class; otherwise
            // the controls' filter at 0 is bound to the lookup manager.
            lookupPhoto ?: return super.isStepApplied(stepIndex)
            adjustRepository.getFilterAt(0, false)?.let { lookupManager?.bindProperty(it) }
            return true
        }
        return super.isStepApplied(stepIndex)
    }

    override suspend fun adjustStepUndo(): HistoryEntry {
        return if (currentEditType == EditType.COMPOSE_ADJUST) {
            // The step that undo or redo reaches is pushed into the controls through close before
            // it is returned.
            val step = adjustState.undo()
            close(step)
            step

        } else {
            super.adjustStepUndo()
        }

    }

    override suspend fun adjustStepRedo(): HistoryEntry {
        return if (currentEditType == EditType.COMPOSE_ADJUST) {
            val step = adjustState.redo()
            close(step)
            step

        } else {
            super.adjustStepRedo()
        }

    }

    /**
     * Uses the step's own filter, or the controls' filter at 0 if the step has none. It writes
     * that filter at the step's index with the value 255 and gives the adjust manager a clone of
     * it; with neither filter present nothing changes.
     */
    private fun close(step: HistoryEntry) {
        var property = step.state?.defaultFilter
        property = property ?: mUpdateProperty.getFilterAt(0, false)
        if (property != null) {
            mUpdateProperty.updateFilter(step.index, property, true, false, 255)
            adjustManager?.setFilterProperty(property.clone())
        }
    }

    /**
     * Searches backwards from the cursor for the newest step with this index and a filter. For
     * example, with cursor 4 and matches at 2 and 1, step 2 wins. With no match, the controls'
     * filter for that step, read with true as the second argument, is written back instead.
     */
    fun applyStepProperty(step: Int) {
        var match: HistoryEntry? = null
        var i = adjustState.cursor
        while (i >= 0) {
            val historyEntry = adjustState.steps[i]
            if (historyEntry.index == step && historyEntry.state?.defaultFilter != null) {
                match = historyEntry
                break
            }
            i--
        }
        var property: FilterProperty? = match?.state?.defaultFilter
        property = property ?: mUpdateProperty.getFilterAt(step, true)
        if (property != null) mUpdateProperty.updateFilter(
            step,
            property,
            true,
            false,
            255
        )
    }

}
