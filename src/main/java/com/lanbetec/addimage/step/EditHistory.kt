/*
 * Keeps a linear undo history of ComposeEditStep records, with currentIndex as the cursor and a
 * NONE seed step at index 0. createStep stores each EditOperation's payload in a type-specific
 * slot and hands the step to pushStep. pushStep drops redo steps past the cursor, appends,
 * advances and publishes undo/redo flags through uiState. Lookups walk backward from an index, so
 * the most recent step touching a bitmap id wins.
 */
package com.lanbetec.addimage.step

import android.os.Parcelable
import android.util.SparseArray
import history.HistoryProvider
import app.clock.SessionHolder
import com.lanbetec.photoeditor.step.ComposeEditStep as PhotoComposeEditStep
import com.lanbetec.photoeditor.step.StepState
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.flow.MutableStateFlow

class EditHistory : HistoryProvider<ComposeEditStep> {
    var entries = ArrayList<Any>()
    val cache = HashMap<PhotoComposeEditStep, Pair<Int, List<ComposeEditStep>>>()
    var steps = ArrayList<ComposeEditStep>()
    /**
     * Index of the step now applied; entries after it are redo steps until the next push discards
     * them.
     */
    var currentIndex = 0

    /**
     * Holds StepState(currentIndex > 0, redo steps exist), starts false/false and is refreshed by
     * notifyState.
     */
    val uiState = MutableStateFlow(StepState(false, false))
    var savedIndex = 0

    // region Lifecycle

    init {
        // The seed step is the baseline: canUndo is false while the cursor sits on it, and
        // findStepContaining never examines it.
        steps.add(ComposeEditStep(index = 0, editType = ComposeEditType.NONE))
    }
    //endregion

    // region Create steps from operation

    fun createStep(viewStates: SparseArray<Parcelable>, operation: EditOperation): ComposeEditStep {
        // Each variant takes index currentIndex + 1 because pushStep truncates to currentIndex + 1
        // entries before appending, so that is where the step lands.
        val step = when (operation) {
            is EditOperation.NewBitmapOperation -> ComposeEditStep(
                index = currentIndex + 1,
                editType = operation.editType,
                viewStates = viewStates,
                layer = operation.operation
            )

            // Adjust filters go to replaceData, every other filter type to lookupData
            is EditOperation.FilterOperation -> {
                // The map is wrapped once; findFilterProperty unwraps it through .value and casts
                // it back to a HashMap keyed by bitmap id.
                val wrap = SessionHolder(operation.filterProperties)
                when (operation.editType) {
                    ComposeEditType.COMPOSE_ADJUST -> {
                        ComposeEditStep(
                            index = currentIndex + 1,
                            editType = operation.editType,
                            viewStates = viewStates,
                            replaceData = wrap
                        )
                    }

                    else -> {
                        ComposeEditStep(
                            index = currentIndex + 1,
                            editType = operation.editType,
                            viewStates = viewStates,
                            lookupData = wrap
                        )
                    }
                }
            }

            is EditOperation.CropOperation -> {
                ComposeEditStep(
                    index = currentIndex + 1,
                    editType = operation.editType,
                    viewStates = viewStates,
                    cropData = operation.operation
                )
            }

            is EditOperation.CopyOperation -> {
                // The whole CopyStep is kept in filterData; for COMPOSE_COPY steps
                // findFilterProperty returns a clone of its filterProperty.
                ComposeEditStep(
                    index = currentIndex + 1,
                    editType = operation.editType,
                    viewStates = viewStates,
                    filterData = operation.operation,
                )
            }

            is EditOperation.EraserOperation -> {
                ComposeEditStep(
                    index = currentIndex + 1,
                    editType = operation.editType,
                    viewStates = viewStates,
                    cacheData = operation.operation
                )
            }

            is EditOperation.NormalOperation -> {
                ComposeEditStep(
                    index = currentIndex + 1,
                    editType = operation.editType,
                    viewStates = viewStates,
                    addData = operation.operation
                )
            }

            is EditOperation.CutOutOperation -> {
                ComposeEditStep(
                    index = currentIndex + 1,
                    editType = operation.editType,
                    viewStates = viewStates,
                    cutoutData = operation.operation
                )
            }
        }
        pushStep(step)
        return step
    }

    // endregion


    //region Push Steps
    fun pushStep(step: ComposeEditStep) {
        // After undos only entries 0..currentIndex are copied into a new list; e.g. size 5 with
        // currentIndex 2 keeps three, then the append and increment give size 4 and currentIndex
        // 3.
        if (currentIndex < steps.size - 1) {
            steps = ArrayList(steps.subList(0, currentIndex + 1))
        }
        steps.add(step)
        currentIndex++
        notifyState()
    }
    // endregion

    fun getFilterProperty(bitmapStepId: Long): FilterProperty? {
        // Passing currentIndex means undone steps are ignored when resolving the bitmap's filter.
        return findFilterProperty(bitmapStepId, steps, currentIndex)
    }

    fun getCurrentStep() = steps[currentIndex]

    fun findLastNewBitmapStep(fromIndex: Int, bitmapId: Long): ComposeEditStep? {
        // Scans fromIndex down to 0 inclusive, so the nearest earlier new-bitmap step targeting
        // the id wins; fromIndex must be a valid index into steps, and null means none exists.
        for (index in fromIndex downTo 0) {
            val step = steps[index]
            if (!step.editType.isNewBitmapType()) continue
            if (step.getTargetIds().contains(bitmapId)) return step

        }
        return null
    }

    fun findLastEraserStep(fromIndex: Int, bitmapId: Long): ComposeEditStep? {
        for (index in fromIndex downTo 0) {
            val step = steps[index]
            if (!step.editType.isNewEraserType()) continue
            if (step.getTargetIds().contains(bitmapId)) return step

        }
        return null
    }

    // Uses the latest effect step on the bitmap up to currentIndex; replace steps give null,
    // other steps without a stored property give ORIGINAL
    private fun findFilterProperty(
        bitmapId: Long,
        steps: List<ComposeEditStep>,
        currentIndex: Int,
    ): FilterProperty? {
        val startIndex = minOf(currentIndex, steps.size - 1)

        // The first hit scanning downward is the latest effect step on this bitmap; with no such
        // step the result is null rather than ORIGINAL.
        val stepIndex = (startIndex downTo 0)
            .firstOrNull { index ->
                steps[index].run {
                    getTargetIds().contains(bitmapId) && hasEffect()
                }
            } ?: return null

        val type = when (steps[stepIndex].editType) {
            ComposeEditType.COMPOSE_REPLACE -> return null
            ComposeEditType.COMPOSE_ADJUST -> steps[stepIndex].replaceData?.value as HashMap<Long, FilterProperty>?
            ComposeEditType.COMPOSE_OPACITY, ComposeEditType.COMPOSE_LOOKUP -> steps[stepIndex].lookupData?.value as HashMap<Long, FilterProperty>?
            ComposeEditType.COMPOSE_COPY -> {
                steps[stepIndex].filterData?.filterProperty?.clone()
            }

            else -> null
        }
        // E.g. a lookup step holding {7: P} gives a clone of P for bitmap 7, while bitmap 9 misses
        // the map and falls through to ORIGINAL.
        return when (type) {
            is HashMap<*, *> -> (type[bitmapId] as FilterProperty?)?.clone()
            is FilterProperty -> type
            else -> null
        } ?: FilterProperty.ORIGINAL
    }


    fun findStepContaining(bitmap: Long?): ComposeEditStep? {
        // Stops at 1, skipping the seed step, and matches a step of any edit type.
        for (index in currentIndex downTo 1) {
            val step = steps[index]
            if (step.getTargetIds().contains(bitmap)) return step
        }
        return null
    }

    //region Undo state
    fun canUndo(): Boolean {
        return currentIndex > 0
    }

    //endregion
    fun notifyState() {
        // The second flag is true when steps exist after the cursor; code that moves currentIndex
        // needs to call this for uiState to reflect the move.
        val lastIndex = steps.lastIndex
        uiState.value = StepState(currentIndex > 0, currentIndex < lastIndex)
    }

    override fun getHistory(): List<ComposeEditStep> {
        throw NullPointerException()
    }

}
