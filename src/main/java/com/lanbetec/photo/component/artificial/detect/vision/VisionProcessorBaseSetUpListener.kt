package com.lanbetec.photo.component.artificial.detect.vision

import com.lanbetec.photo.component.artificial.detect.vision.label.LabelVisionProcessor

private class VisionProcessorBaseSetUpListener(
    private val outerInstance: VisionProcessorBase<Any?>
) : (List<*>) -> Unit {
    /**
     * Throws ClassCastException when the outer processor is not a LabelVisionProcessor.
     */
    override fun invoke(results: List<*>) {
        // Requires the label processor; nothing else is done with the results.
        outerInstance as LabelVisionProcessor
    }
}
