/*
 * Runs a blur editing session over a source bitmap. It renders the edit history's current step
 * with or without blur, blurs the unblurred render with StackBlur, and sends the result to the
 * editor view. When the view's context is a LifecycleOwner, creating the manager starts both
 * renders. Calling useBlur with end set records a Blur step, caches the bitmap under that step,
 * shows it and detaches the view. cancelEdit detaches the view with a fresh render instead.
 */
package com.lanbetec.photoeditor.blur

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jalralin.stackblur.StackBlur
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.StepIndex
import com.lanbetec.photoeditor.step.stepTo
import com.lanbetec.photoeditor.view.BaseEditorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class BlurManager(
    val stepManager: EditHistory,
    val editorView: BaseEditorView,
    val bitmapCache: BitmapCache,
    val sourceBitmap: Bitmap?
) {
    /**
     * Size passed to StackBlur.blur for every preview and commit, read at the moment each blur
     * runs, so changing it affects the next render.
     */
    var blurSize = 0

    /**
     * If the context is not a LifecycleOwner, nothing is launched and no render is started here.
     */
    init {
        (editorView.context as? LifecycleOwner)?.lifecycleScope?.launchWhenCreated {
            getNoBlurBitmap()
            renderBlur()
        }
    }

    suspend fun renderBlur(): Bitmap? {
        val stepStep = stepManager.currentStep()
        val source = sourceBitmap
        // Null when no source bitmap was given; otherwise the current history step is rendered at
        // the view's width and height with blur included.
        return source?.stepTo(
            editorView.context,
            stepStep,
            stepManager,
            editorView.width,
            editorView.height,
            withoutBlur = false
        )
    }

    suspend fun cancelEdit() {
        val bitmap = renderBlur()
        editorView.detach(DetachAction.BlurAction(bitmap))
    }

    suspend fun applyEdit(): Boolean {
        val filterPosition = stepManager.findBlurStep()
        // If the history's blur step already holds this same size, no new step is recorded; the
        // view is detached with a fresh render instead.
        if (filterPosition != null && filterPosition.getBlurOperation()?.stepIndex == blurSize) {
            cancelEdit()
            return false
        }

        useBlur(blurSize, true)
        return false
    }

    /**
     * 用于快速显示无操作效果的背景图片
     */
    suspend fun getNoBlurBitmap() = withContext(Dispatchers.IO) {
        val stepStep = stepManager.currentStep()
        sourceBitmap?.stepTo(
            editorView.context,
            stepStep,
            stepManager,
            editorView.width,
            editorView.height,
            withoutBlur = true
        )
    }

    suspend fun showNoOperationBitmap() {
        val bitmap = getNoBlurBitmap()
        if (bitmap != null) {
            editorView.setLookupBitmap(bitmap)
        }
    }

    /**
     * Unlike showNoOperationBitmap, a null result from a missing source still reaches
     * setLookupBitmap.
     */
    suspend fun showOperationBitmap() {
        editorView.setLookupBitmap(
            withContext(Dispatchers.IO) {
                getNoBlurBitmap()?.let { StackBlur.blur(blurSize, it) }
            }
        )
    }

    suspend fun useBlur(blurSize: Int, end: Boolean): Boolean {
        return withContext(Dispatchers.Main) {
            var returnBitmap: Bitmap? = null
            try {
                // Stops before any IO work if the coroutine was cancelled.
                if (!isActive) return@withContext false

                returnBitmap = withContext(Dispatchers.IO) {
                    getNoBlurBitmap()?.let { StackBlur.blur(this@BlurManager.blurSize, it) }
                } ?: return@withContext false

                editorView.setLookupBitmap(returnBitmap)

                if (end) {
                    val stepStep = stepManager.addAction(
                        StepOperation.Blur(
                            EditType.BLUR,
                            StepIndex(blurSize)
                        )
                    )
                    // The cache key is the step returned by addAction, so the cached bitmap stays
                    // matched to the step just added.
                    bitmapCache.putBitmap(stepStep, returnBitmap)
                    editorView.showBitmap(returnBitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            } finally {
                // A committing call always detaches, even after a failure or an early return, and
                // then passes a null bitmap.
                if (end) {
                    editorView.detach(DetachAction.BlurAction(returnBitmap))
                }
            }

            return@withContext true
        }
    }
}
