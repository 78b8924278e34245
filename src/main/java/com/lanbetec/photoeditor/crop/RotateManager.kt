/*
 * Commits the editor view's rotate result on the IO dispatcher. The result's filter gets its crop
 * steps replaced by one point built from its bounds, rects and pre-crop matrix, and is kept in a
 * field. With no rotation, straightening, flip or mirror, the bitmap is just handed back to the
 * view. Otherwise a ROTATE step is added to the history and the bitmap is cached under it before
 * detaching. Detaching runs on the Main dispatcher, and false means there was no result or no
 * bitmap.
 */
package com.lanbetec.photoeditor.crop

import com.lanbetec.photoeditor.DetachAction.CropAction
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

class RotateManager(
    private val stepManager: EditHistory,
    val editorView: BaseEditorView,
    private val bitmapCache: BitmapCache
) {
    /**
     * Last filter taken from the view; it is set before the no-change check, so it is kept even
     * when no step is recorded.
     */
    private var transform: CropFilter? = null
    
    suspend fun applyEdit(): Boolean = withContext(Dispatchers.IO) {
        val cropResult = editorView.getRotateResult() ?: return@withContext false
        val cropFilter = cropResult.filter
        val localTransform = cropFilter.toString()
        
        val stepState = stepManager.currentStep()
        val currentCropStep: CropStep? = (stepState)?.getCropOperation()
        val transformCropFilter = currentCropStep?.cropper
        
        val paramsSaved = transformCropFilter?.clone() ?: CropFilter()
        
        val newCropPoint = CropPoint().apply {
            doCrop = true
            bounds = cropFilter.bounds
            cropBounds = cropFilter.cropBounds
            matrix = copyMatrix(cropFilter.matrixBeforeCrop)
            cropRect = cropFilter.cropRect
            outputRect = cropFilter.outputRect
        }
        // Leaves exactly one crop step, describing the current crop.
        cropFilter.cropSteps.let {
            it.clear()
            it.add(newCropPoint)
        }
        
        this@RotateManager.transform = cropFilter
        
        // A rotateDegree of 720 or -360 leaves remainder 0 and counts as unrotated; 90 does not.
        val currentTransform = transform
        val bitmap = cropResult.bitmap
        // Without rotation, straightening, flip or mirror no rotate step is recorded
        if (currentTransform == null || (currentTransform.rotateDegree == 0f || currentTransform.rotateDegree % 360 == 0f) && currentTransform.scrollDegree == 0f && !currentTransform.doFlip && !currentTransform.doMirror) {
            if (bitmap == null) return@withContext false
            withContext(Dispatchers.Main) {
                editorView.detach(CropAction(bitmap))
            }
            true
        } else {
            val newT = currentTransform.toString()
            val cropStep = CropStep(currentTransform)
            if (bitmap == null) return@withContext false
            
            
            // The step returned by the history is the key for caching the bitmap.
            val newStep = stepManager.addAction(
                StepOperation.Crop(
                    editType = EditType.ROTATE,
                    cropOperation = cropStep
                )
            )
            
            if (bitmap == null) {
                false
            } else {
                bitmapCache.putBitmap(newStep, bitmap)
                withContext(Dispatchers.Main) {
                    editorView.detach(CropAction(bitmap))
                }
                true
            }
        }
    }
}
