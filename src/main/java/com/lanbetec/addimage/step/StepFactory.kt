package com.lanbetec.addimage.step

import android.os.Parcelable
import android.util.SparseArray
import com.lanbetec.photoeditor.step.StepState
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The add-image tool's undo/redo list. steps[0] is an empty NONE step, and index points at the
 * step currently applied.
 */
class StepFactory {
    val steps = ArrayList<EditStep>()
    var index = 0
    val stepState = MutableStateFlow(StepState(false, false))

    init {
        steps.add(EditStep(0, ComposeEditType.NONE, SparseArray(), null))
    }

    val stepList: List<EditStep> get() = steps
    var currentIndex: Int
        get() = index
        set(value) { pendingMove += value - index; index = value }

    /**
     * How far the panel's undo/redo buttons moved [currentIndex] before they post the signal that
     * applies the step; the manager's undo()/redo() make that move themselves, so it is taken back first.
     */
    var pendingMove = 0

    fun takeBackMove() {
        index -= pendingMove
        pendingMove = 0
    }

    fun updateState() = onStepChanged()

    fun notifyState() = onStepChanged()
    val current: EditStep get() = steps[index]

    fun currentStep(): EditStep = steps[index]

    fun getLastStep(): EditStep = steps[steps.lastIndex]

    fun hasSteps(): Boolean = steps.size > 1

    /** Records [request] with the views' [states] after the current step, dropping any redo steps. */
    fun record(states: SparseArray<Parcelable>, request: StepRequest): EditStep {
        while (steps.size > index + 1) steps.removeAt(steps.lastIndex)
        val step = EditStep(index + 1, request.type, states, request)
        steps.add(step)
        index++
        onStepChanged()
        return step
    }

    fun onStepChanged() {
        stepState.value = StepState(index > 0, index < steps.lastIndex)
    }

    fun notifyStepChanged() = onStepChanged()

    /** Drops every step but the base one. */
    fun reset() {
        while (steps.size > 1) steps.removeAt(steps.lastIndex)
        index = 0
        onStepChanged()
    }

    fun discard() = reset()

    fun clear() = reset()

    /** The newest step up to [index] that gave [viewId] a new bitmap (its base step), or null. */
    fun findStep(index: Int, viewId: Long): EditStep? {
        for (i in minOf(index, steps.lastIndex) downTo 1) {
            val step = steps[i]
            if (step.type.isNewBitmapType() && step.viewIds().contains(viewId)) return step
        }
        return null
    }

    /** The filter of the newest filter step up to the current one that changed [viewId]. */
    fun findFilterProperty(viewId: Long): FilterProperty? {
        for (i in index downTo 1) {
            val values = steps[i].valueHolder?.value ?: continue
            if (values.containsKey(viewId)) return values[viewId]
        }
        return null
    }
}
