/*
 * Linear undo stack of OpacityStep built on AdjustBase's position cursor. pushStep drops steps
 * after position, appends, advances position and refreshes undo/redo state. currentIndex, addStep
 * and updateState are aliases for position, pushStep and updateUndoRedoState.
 */
package com.lanbetec.addimage.step

import app.adjust.history.AdjustBase

class OpacityHistory : AdjustBase<OpacityStep>(1) {
    var steps = mutableListOf<OpacityStep>()

    override fun truncateHistory() {
        if (position < steps.size - 1) {
            steps = steps.subList(0, position + 1)
        }
    }

    fun pushStep(step: OpacityStep) {
        truncateHistory()
        steps.add(step)
        position += 1
        updateUndoRedoState()
    }

    override fun getHistory(): MutableList<OpacityStep> {
        return steps
    }

    /** The step now applied, under the name the opacity panel uses. */
    var currentIndex: Int
        get() = position
        set(value) { position = value }

    fun addStep(step: OpacityStep) = pushStep(step)

    fun updateState() = updateUndoRedoState()
}
