package autocut

import app.adjust.history.AdjustBase

/** Undo history of the cutout's automatic steps; a manual apply resets it. */
class AutoCutStepManager : AdjustBase<Any>(1) {
    private val steps: MutableList<Any> = ArrayList()

    override fun getHistory(): MutableList<Any> = steps

    fun reset() = clearHistory()
}
