/*
 * Keeps the undo history of depth-curve states, starting from one state for every part, and pushes
 * the state at the cursor into stepFlow whenever it changes.
 */
package app.depth

import app.adjust.history.AdjustBase
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import kotlinx.coroutines.flow.MutableStateFlow

class DepthStateHistory : AdjustBase<DepthCurveState> (1){
    private val states: MutableList<DepthCurveState> = arrayListOf(DepthCurveState(DepthTypeOptions.ALL))

    /** The state at the cursor, for the curve panel. */
    val stepFlow = MutableStateFlow(states[0])

    override fun onStateChanged() {
        stepFlow.value = currentState()
    }

    fun addStep(step: DepthCurveState) = push(step)

    override fun getHistory(): MutableList<DepthCurveState> {
        return states
    }

    /**
     * 清空历史记录
     */
    override fun clearHistory() {
        states.clear()
        states.add(DepthCurveState(DepthTypeOptions.ALL))
        // Puts the cursor on the single fresh state before undo and redo availability is
        // recomputed.
        position = 0
        updateUndoRedoState()
    }
}
