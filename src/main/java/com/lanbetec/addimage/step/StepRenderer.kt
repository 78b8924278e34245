package com.lanbetec.addimage.step

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import me.selnotec.imaging.view.image.erase.StickEraseView
import java.io.File

/** Rebuilds an added image's bitmap as the add-image history left it at a step. */
object StepRenderer {

    /** [item]'s bitmap as of [step], starting from the image it shows now. */
    fun renderStep(item: StickEraseView, step: EditStep, stepManager: StepFactory): Bitmap? {
        val base = item.getImage() ?: item.imgData.currentBitmap ?: return null
        return renderStep(step, stepManager, item.imgData.viewId, false, base, item.context)
    }

    /**
     * The added image [stickerId] as [step] left it ([isReverse]: as it was just before [step]): the newest
     * image file recorded for it up to there, or [baseBitmap] when none was recorded or it can't be read.
     */
    fun renderStep(
        step: EditStep,
        stepManager: StepFactory,
        stickerId: Long,
        isReverse: Boolean,
        baseBitmap: Bitmap,
        context: Context
    ): Bitmap {
        val at = stepManager.steps.indexOf(step).takeIf { it >= 0 } ?: stepManager.index
        val end = if (isReverse) at - 1 else at
        for (i in end downTo 1) {
            val recorded = stepManager.steps[i]
            if (stickerId !in recorded.viewIds()) continue
            val path = recorded.rectInfo?.path ?: recorded.boundsInfo?.path ?: continue
            if (!File(path).isFile) continue
            return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inMutable = true }) ?: baseBitmap
        }
        return baseBitmap
    }
}
