/*
 * Applies a perspective correction, with the whole body running on the IO dispatcher. It reads the
 * editor's flip result and reduces the filter's crop steps to one point carrying the perspective
 * values and rects. When both perspective values are exactly zero, the view is only detached with
 * the bitmap. Otherwise a PERSPECTIVE step is added to history, the bitmap is cached under its id,
 * and then the view is detached. Detach calls switch to Main, and the result is false whenever no
 * bitmap is available.
 */
package com.lanbetec.photoeditor.crop

import android.graphics.Matrix
import android.graphics.Rect
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.CropStep
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.BaseEditorView
import app.crop.CropFilter
import app.crop.CropPoint
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PerspectiveManager(
    private val stepManager: EditHistory,
    val editorView: BaseEditorView,
    private val bitmapCache: BitmapCache,
) {
    var cropData: CropFilter? = null

    suspend fun applyEdit(): Boolean = withContext(Dispatchers.IO) {
        val result = editorView.getFlipResult()
        val filter = result?.filter
        cropData = if (filter == null) {
            CropFilter()
        } else {
            filter.toString()
            // Looks up the crop operation of the history's current step, if any.
            val perspectiveStep = stepManager.currentStep()
            val cropOperation: CropStep? = perspectiveStep?.getCropOperation()
            val perspectiveCropper: CropFilter? = cropOperation?.cropper
            // Copy of the previous crop state; the result is not kept
            if (cropOperation == null || perspectiveCropper == null) {
                ArrayList<Any>()
                Rect()
                Rect()
                Rect()
                Rect()
                Rect()
                Matrix()
                Matrix()
            } else {
                perspectiveCropper.clone()
            }

            // Unlike the crop path, the point keeps only the perspective values and the bounds,
            // crop, output and cropBounds rects; it carries no offsets, flip or rotation.
            val perspectivePoint: CropPoint = CropPoint(0).apply {
                bounds = filter.bounds
                perspectiveHorizontal = filter.perspectiveHorizontal
                perspectiveVertical = filter.perspectiveVertical
                cropBounds = filter.cropBounds
                cropRect = filter.cropRect
                outputRect = filter.outputRect
            }
            filter.cropSteps.clear()
            filter.cropSteps.add(perspectivePoint)

            filter
        }

        // Both branches above assign a non-null filter, so the non-null assertion holds here.
        val currentData = cropData!!
        // Uses exact float equality; for example horizontal 0f with vertical 0.1f skips this
        // branch and records a step.
        if (currentData.perspectiveHorizontal == 0f && currentData.perspectiveVertical == 0f) {
            val bitmap = result?.bitmap ?: return@withContext false
            withContext(Dispatchers.Main) {
                editorView.detach(DetachAction.CropAction(bitmap))
            }
            return@withContext true
        }

        val perspectiveData: CropFilter = cropData!!
        val perspectiveHistoryOperation = CropStep(perspectiveData)
        // Checking the bitmap before addAction keeps a history step from being added without an
        // image to cache.
        if (result?.bitmap == null) return@withContext false
        val perspectiveStepId = stepManager.addAction(
            StepOperation.Crop(
                editType = EditType.PERSPECTIVE,
                cropOperation = perspectiveHistoryOperation
            )
        )
        val bitmap = result?.bitmap ?: return@withContext false
        bitmapCache.putBitmap(perspectiveStepId, bitmap)

        // Detach is switched back to Main because the rest of the body runs on IO.
        withContext(Dispatchers.Main) {
            editorView.detach(DetachAction.CropAction(bitmap))
        }
        return@withContext true
    }
}
