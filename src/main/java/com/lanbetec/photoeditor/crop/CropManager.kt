/*
 * Applies a crop from the editor view. The crop result is fetched on the IO dispatcher, while
 * everything else runs on Main. The result filter's recorded crop steps are reduced to a single
 * point. If the filter reports a crop, a CROP step is added to the edit history and the bitmap is
 * cached under that step's id. Either way the view is detached with the new bitmap, and the call
 * returns false only when no bitmap is available.
 */
package com.lanbetec.photoeditor.crop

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.matrix.copyMatrix

class CropManager(
    private val stepManager: EditHistory,
    val editorView: BaseEditorView,
    private val bitmapCache: BitmapCache,
) {
    /**
     * Holds the filter produced by the latest applyEdit call, or a fresh CropFilter when the
     * result carried none.
     */
    var cropData: CropFilter? = null

    suspend fun applyEdit() = withContext(Dispatchers.Main) {
        val result = withContext(Dispatchers.IO) { editorView.getCropResult() }
        // A result without a bitmap aborts here, before cropData is reassigned, so the previous
        // value stays.
        if (result != null && result.bitmap == null) return@withContext false

        val filter = result?.filter
        cropData = if (filter == null) {
            CropFilter()
        } else {
            filter.toString()
            // Replace the recorded crop steps with a single point describing the current crop
            val point = CropPoint(0)
            // The point is marked as based on bitmap size and copies the offsets, sizes, flip,
            // rotation, rects and perspective values from the filter.
            point.bmSizeBased = true
            point.bounds = filter.bounds
            val left = filter.cropX.toInt()
            val top = filter.cropY.toInt()
            Rect(left, top, filter.cropWidth.toInt() + left, filter.cropHeight.toInt() + top)
            point.cropX = filter.cropX
            point.cropY = filter.cropY
            point.cropWidth = filter.cropWidth
            point.cropHeight = filter.cropHeight
            point.cropBounds = filter.cropBounds
            point.flipMode = filter.flipMode
            point.rotateAngle = filter.rotateAngle
            point.matrix = copyMatrix(filter.matrixBeforeCrop)
            point.cropRect = filter.cropRect
            point.outputRect = filter.outputRect
            point.perspectiveHorizontal = filter.perspectiveHorizontal
            point.perspectiveVertical = filter.perspectiveVertical
            // Clearing first leaves exactly one entry in cropSteps.
            filter.cropSteps.clear()
            filter.cropSteps.add(point)
            filter
        }
        cropData.toString()

        val data = cropData
        // doCrop decides whether history is touched; when false the view is detached without any
        // new step.
        if (data != null && data.doCrop) {
            val cropOp = CropStep(data)
            // The id returned by addAction becomes the cache key, linking the step to its bitmap.
            val id = stepManager.addAction(
                StepOperation.Crop(
                    editType = EditType.CROP,
                    cropOperation = cropOp
                )
            )
            val bitmap = result?.bitmap ?: return@withContext false
            bitmapCache.putBitmap(id, bitmap)
            editorView.detach(DetachAction.CropAction(bitmap))
            return@withContext true
        }

        // Path for a filter that reports no crop: the bitmap is shown but nothing is recorded.
        val bitmap = result?.bitmap ?: return@withContext false
        editorView.detach(DetachAction.CropAction(bitmap))
        true
    }
}
