package com.lanbetec.addimage.step

import app.adjust.history.AdjustBase
import drawing.ErasePath

class EraserHistory : AdjustBase<EraserStep>(1) {
    /**
     * Starts with an empty base step. clearHistory adds it back so index 0 always exists.
     */
    var steps: MutableList<EraserStep> = mutableListOf(EraserStep())
    override fun truncateHistory() {
        if (position < steps.size - 1) {
            steps = steps.subList(0, position + 1)
        }
    }

    fun getDrawPaths(): List<ErasePath> {
        // A negative index yields no paths. Otherwise the paths of steps 0..position are
        // concatenated in order, with min guarding an index past the end.
        return if (position < 0) emptyList() else {
            steps.subList(
                0,
                minOf(position + 1, steps.size)
            ).mapNotNull { step ->
                step.drawPathEntries.takeIf { it.isNotEmpty() }
                    ?.let { paths -> step.drawPathEntries }
            }.flatten()
        }

    }

    override fun getHistory(): MutableList<EraserStep> {
        return steps
    }

    override fun clearHistory() {
        super.clearHistory()
        steps.add(EraserStep())
    }
}
