package com.lanbetec.addimage.step

import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import drawing.ErasePath

class EraserHistory : BaseAdjustManager<EraserStep>(1) {
    /**
     * Starts with an empty base step. clearHistory adds it back so index 0 always exists.
     */
    var steps: MutableList<EraserStep> = mutableListOf(EraserStep())
    override fun truncateHistory() {
        if (currentStepIndex < steps.size - 1) {
            steps = steps.subList(0, currentStepIndex + 1)
        }
    }

    fun getDrawPaths(): List<ErasePath> {
        // A negative index yields no paths. Otherwise the paths of steps 0..currentStepIndex are
        // concatenated in order, with min guarding an index past the end.
        return if (currentStepIndex < 0) emptyList() else {
            steps.subList(
                0,
                minOf(currentStepIndex + 1, steps.size)
            ).mapNotNull { step ->
                step.drawPathEntries.takeIf { it.isNotEmpty() }
                    ?.let { paths -> step.drawPathEntries }
            }.flatten()
        }

    }

    override fun getHistory(): List<EraserStep> {
        return steps
    }

    override fun clearHistory() {
        super.clearHistory()
        steps.add(EraserStep())
    }
}
