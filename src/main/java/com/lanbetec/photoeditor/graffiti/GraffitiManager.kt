/*
 * Manages a graffiti editing session on a composite photo editor view. initialize switches the
 * image view to pure mode, captures a snapshot and attaches a graffiti layer. Then either
 * applyEdit or cancelEdit detaches the layer and calls resetEditState. applyEdit saves a preview
 * to disk, uses isGraffitiBitmapValid to check that the drawing still has visible pixels, and
 * records an undo step through saveEditStep; sticker callbacks and the attached action also call
 * saveEditStep. The session bitmaps are state shared between these calls and are cleared on both
 * exit paths, while pendingRecords keeps file latches until clearCache releases them.
 */
package com.lanbetec.photoeditor.graffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import brush.EraserMarker
import callback.ActionCallback
import androidx.core.view.drawToBitmap
import kotlinx.coroutines.CoroutineScope
import com.ga.editor.basecommon.widget.graffiti.GraffitiView
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photo.component.edit.composite.view.graffiti.EditGraffitiLayout
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.AttachAction.GraffitiAction
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.graffiti.view.GraffitiStickView
import com.lanbetec.photoeditor.DetachAction
import app.dispatch9.ActionDispatcher2
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditSnapshotLatch
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.GraffitiOperation
import com.lanbetec.photoeditor.util.captureBitmapAndSaveAsync
import java.io.File
import java.lang.ref.SoftReference
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.view.image.IStickImageView

class GraffitiManager(
    val activity: ComponentActivity,
    val editStepManager: EditHistory,
    val bitmapCacheManager: BitmapCache
) : InstallManager() {

    /**
     * Records a history step when a GraffitiStickView becomes selected or is passed to
     * onStickerSelectionChanged; every other callback does nothing, and no sticker is reported as
     * editable.
     */
    class StickerListener(private val manager: GraffitiManager) : ActionCallback<IMGTextSticker> {
        override fun onStickerTap() {}
        override fun onDeselect() {}

        override fun isStickerEditable(view: IMGTextSticker): Boolean {
            return false
        }

        override fun onStickerMoved(sticker: IMGTextSticker?) {}
        override fun onStickerFocusChanged(imgStickerTextView: IMGTextSticker) {}
        override fun onStickerChanged(sticker: IMGTextSticker, isSelected: Boolean) {
            if (sticker is GraffitiStickView) {
                if (isSelected) {
                    manager.saveEditStep(null)
                }
            }
        }
        /**
         * Returns false for every sticker, after first saving a step without a snapshot when the
         * sticker is graffiti.
         */
        override fun onStickerSelectionChanged(removedSticker: IMGTextSticker?): Boolean {
            if (removedSticker is GraffitiStickView) {
                manager.saveEditStep(null)
            }
            return false
        }

        override fun onTextEdited(text: IMGText, sticker: IMGTextSticker?) {}

        override fun onTouchDown() {}
        override fun onTouchUp() {}

        override fun onMove(dx: Float, dy: Float) {}
        override fun onRotate(delay: Long, sticker: IMGTextSticker?) {}

        override fun onSingleTap() {}
        override fun onReset() {}

        override fun onDoubleTap() {}
    }

    val baseContext = activity.baseContext

    /**
     * Bitmap passed to initialize; cancelEdit hands it back to detach together with
     * snapshotBitmap.
     */
    var baseBitmap: Bitmap? = null
    /**
     * Pure-mode capture of the editor, taken in initialize.
     */
    var snapshotBitmap: Bitmap? = null
    /**
     * Cached graffiti layer capture, filled by loadEndGraffitiBitmap; isGraffitiBitmapValid reads
     * it before trying a fresh capture, so a stale value would skip that capture.
     */
    var graffitiBitmap: Bitmap? = null
    /**
     * Snapshot latches keyed by the saved preview file path; clearCache counts each one down
     * before discarding them.
     */
    val pendingRecords = mutableMapOf<Any, EditSnapshotLatch>()

    val lazyCallback = lazy { StickerListener(this) }

    /**
     * Builds an undo step from the IMG view's saved hierarchy state plus bitmap-free copies of its
     * graffiti sticker data, adds the step to editStepManager and returns the same state array.
     * With a null holder the operation gets CountDownLatch(0), which is already released so
     * awaiting it does not block, and a SoftReference to null.
     */
    fun saveEditStep(snapshotHolder: EditSnapshotLatch?): SparseArray<Parcelable> {
        val savedStateSparseArray = SparseArray<Parcelable>()
        photoEditorView.getIMGView().saveHierarchyState(savedStateSparseArray)
        val imgView = photoEditorView.getIMGView()
        val imgStickerDataList = ArrayList<Any>()
        for (i in 0 until imgView.childCount) {
            val view = imgView.getChildAt(i)
            // Only children that are both IStickImageView and GraffitiStickView are recorded.
            // Their data is cloned without the bitmap, and null clones are skipped.
            if (view is IStickImageView) {
                if (view is GraffitiStickView) {
                    val clonedData = view.imgData.cloneDataExcludeBitmap()
                    if (clonedData != null) {
                        imgStickerDataList.add(clonedData)
                    }
                }
            }
        }
        val graffitiOperation = GraffitiOperation(
            savedStateSparseArray,
            imgStickerDataList,
            snapshotHolder?.fileLatch ?: CountDownLatch(0),
            SoftReference(snapshotHolder?.bitmap),
            snapshotHolder?.filePath ?: ""
        )
        val editStep = StepOperation.Graffiti(EditType.GRAFFITI, graffitiOperation)
        val action = editStepManager.addAction(editStep)
        // The snapshot bitmap is cached under the action object returned by addAction, so only
        // steps saved with a snapshot get a cache entry.
        snapshotHolder?.bitmap?.let { bitmapCacheManager.putBitmap(action, it) }
        return savedStateSparseArray
    }

    override fun getEditorName(): String {
        return "graffiti"
    }

    /**
     * Takes the cached graffitiBitmap, or a fresh capture when the cache is empty; no composite
     * view, a foreground that is not EditGraffitiLayout, or no bitmap at all gives false.
     */
    suspend fun isGraffitiBitmapValid(): Boolean {
        val compositeView = getCompositeView() ?: return false
        val targetHolder =
            compositeView.compositeImageGroup.foregroundView?.view as? EditGraffitiLayout ?: return false
        val bitmap = graffitiBitmap
            ?: targetHolder.graffitiHost?.let { captureGraffitiOnView(it.graffitiView) }
            ?: return false
        // Without a host the strokes cannot be inspected, so a bitmap found in the cache counts as
        // valid.
        val graffitist = targetHolder.graffitiHost ?: return true
        val records = graffitist.graffitiView.strokeRecords
        // The pixel scan is needed only when some stroke used an EraserMarker brush.
        if (records.none { record -> record.brush is EraserMarker }) return true
        // Erased strokes are present: the bitmap is valid only if some pixel is still opaque
        val opaqueRect = withContext(Dispatchers.IO) { computeOpaqueRect(bitmap) }
        return !opaqueRect.isEmpty
    }

    /**
     * Only an eraser as the last stroke needs checking; any other last brush, no strokes or no
     * graffiti layout returns true. For an eraser ending, the layer is captured again and is valid
     * unless every pixel is zero; a failed capture returns false.
     */
    suspend fun isValidEndAction(): Boolean {
        val targetHolder =
            getCompositeView()?.compositeImageGroup?.foregroundView?.view as? EditGraffitiLayout
        val isEraserEnd =
            targetHolder?.graffitiHost?.graffitiView?.strokeRecords?.lastOrNull()?.brush is EraserMarker
        if (!isEraserEnd) {
            return true
        }
        val bitmap = loadEndGraffitiBitmap() ?: return false
        return !withContext(Dispatchers.IO) { bitmap.isCompletelyErased() }
    }

    /**
     * Captures the layer again and stores the result in graffitiBitmap, storing null when there is
     * no host or the capture fails; a missing layout returns null and leaves the field unchanged.
     */
    suspend fun loadEndGraffitiBitmap(): Bitmap? {
        val targetHolder =
            getCompositeView()?.compositeImageGroup?.foregroundView?.view as? EditGraffitiLayout ?: return null
        return targetHolder.graffitiHost?.let { captureGraffitiOnView(it.graffitiView) }
            .also { graffitiBitmap = it }
    }

    override suspend fun applyEdit(): Boolean {
        val customFilterPath = "${getCachePath(photoEditorView.context)}/blend"
        // Folder creation failures are only printed, and the capture still runs against the same
        // path.
        try {
            val blendFolder = File(customFilterPath)
            if (!blendFolder.exists()) {
                blendFolder.mkdirs()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        val previewBitmapAndFile = photoEditorView.captureBitmapAndSaveAsync(
            customFilterPath, 100, true, activity.lifecycleScope,
            ActionDispatcher2(this, 7)
        )
        // isGraffitiBitmapValid runs only when the preview capture succeeded. The pair's first
        // element is used as the bitmap and its second as the file path and pendingRecords key.
        val isEditable = if (previewBitmapAndFile != null && isGraffitiBitmapValid()) {
            val bitmapLatch = EditSnapshotLatch(
                previewBitmapAndFile.first,
                previewBitmapAndFile.second,
                CountDownLatch(1)
            )
            // The latch starts at one and is registered before saveEditStep, so clearCache can
            // count it down.
            pendingRecords[previewBitmapAndFile.second] = bitmapLatch
            saveEditStep(bitmapLatch)
            true
        } else {
            false
        }
        if (isEditable) {
            (photoEditorView as CompositeEditView).compositeImageGroup.setContentViewEnable(false)
        }
        // Both bitmap arguments are the preview capture, or null if the capture failed. cancelEdit
        // passes the snapshot and base bitmap instead. resetEditState then drops the session
        // bitmaps.
        val pair = DetachAction.DetachGraffitiAction(
            previewBitmapAndFile?.first,
            previewBitmapAndFile?.first
        )
        photoEditorView.detach(pair)
        resetEditState()
        return isEditable
    }

    /**
     * Removes whatever callback the IMG view held; does nothing when the editor is not a
     * CompositeEditView.
     */
    override fun onInit(context: Context) {
        getCompositeView()?.apply {
            imgView.callBack = null
        }
    }

    /**
     * The cached graffiti and saved hierarchy are cleared first. After that, a null bitmap or a
     * listener that is not a GraffitiInstallItem ends setup without attaching anything.
     */
    override suspend fun initialize(listener: OptionsInstallListener?, bitmap: Bitmap?) {
        graffitiBitmap = null
        savedHierarchy.clear()
        val compositeView = photoEditorView as CompositeEditView
        if (bitmap == null) return
        val item = listener as? com.lanbetec.photoeditor.graffiti.GraffitiInstallItem ?: return
        val stickerId = View.generateViewId()
        compositeView.compositeImageGroup.run {
            // Pure mode is switched on and sticker focus and selection are cleared before the
            // snapshot is captured, so the capture sees that state; resetEditState switches pure
            // mode off under the same contentImageView check.
            if (contentImageView != null) {
                compositeView.getIMGView().setPureMode(true)
                compositeView.getIMGView().run {
                    clearStickerFocus()
                    invalidate()
                }
            }
            compositeView.clearSelection()
        }
        baseBitmap = bitmap
        snapshotBitmap = captureViewOnPureMode(photoEditorView as CompositeEditView, bitmap)
        // The attached action gets a callback that records a step without a snapshot.
        photoEditorView.attach(
            GraffitiAction(
                stickerId,
                item.graffitist,
                snapshotBitmap,
                bitmap,
                listener,
                { saveEditStep(null) }
            )
        )
    }

    /**
     * Runs at the end of both applyEdit and cancelEdit; clearing the bitmaps keeps
     * isGraffitiBitmapValid from reusing a capture from an earlier session.
     */
    fun resetEditState() {
        val compositeView = photoEditorView as CompositeEditView
        if (compositeView.compositeImageGroup.contentImageView != null) {
            compositeView.getIMGView().setPureMode(false)
        }
        baseBitmap = null
        snapshotBitmap = null
        graffitiBitmap = null
    }

    /**
     * Hands detach the original snapshot and base bitmap, and records no history step.
     */
    override suspend fun cancelEdit() {
        photoEditorView.detach(DetachAction.DetachGraffitiAction(snapshotBitmap, baseBitmap))
        resetEditState()
    }

    fun getCompositeView(): CompositeEditView? {
        return photoEditorView as? CompositeEditView
    }

    /**
     * Counting down every pending latch releases any thread waiting on a snapshot file before the
     * map is emptied.
     */
    override fun clearCache(context: Context, scope: CoroutineScope) {
        sessionCache.clear()
        pendingRecords.values.forEach { it.fileLatch.countDown() }
        pendingRecords.clear()
        super.clearCache(context, scope)
    }

    val sessionCache = mutableMapOf<Any?, Any?>()

    val savedHierarchy = SparseArray<Parcelable>()

    /**
     * Any non-zero ARGB value counts as drawn, even with zero alpha, whereas computeOpaqueRect
     * tests only alpha. Allocation or read failures return false, so isValidEndAction treats the
     * bitmap as not erased.
     */
    private fun Bitmap.isCompletelyErased(): Boolean {
        val width = this.width
        val height = this.height
        val pixelCount = width * height
        val pixels = try {
            IntArray(pixelCount)
        } catch (e: OutOfMemoryError) {
            return false
        }
        try {
            this.getPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: Exception) {
            return false
        }
        for (pixel in pixels) {
            if (pixel != 0) return false
        }
        return true
    }

    /**
     * Finds the bounding box of pixels with non-zero alpha; it returns an empty Rect when there
     * are none or when the pixel buffer cannot be allocated or read.
     */
    private fun computeOpaqueRect(bitmapData: Bitmap): Rect {
        val width = bitmapData.width
        val height = bitmapData.height
        val pixels = try {
            IntArray(width * height)
        } catch (e: OutOfMemoryError) {
            return Rect()
        }
        try {
            bitmapData.getPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: Exception) {
            return Rect()
        }
        // left and minRight start at width and height and only shrink, while minTop and minBottom
        // start at 0 and only grow. minRight ends as the smallest opaque row and minTop as the
        // largest opaque column.
        var left = width
        var minRight = height
        var minTop = 0
        var minBottom = 0
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (pixels[y * width + x] ushr 24 != 0) {
                    if (x < left) left = x
                    if (x > minTop) minTop = x
                    if (y < minRight) minRight = y
                    if (y > minBottom) minBottom = y
                }
            }
        }
        // With no opaque pixel the starting values fail this check and an empty Rect is returned.
        // Example: a 4x3 bitmap whose only opaque pixel is at (2,1) gives left 2, minTop 2,
        // minRight 1 and minBottom 1, so the result is Rect(2, 1, 3, 2).
        return if (minTop < left || minBottom < minRight) Rect() else Rect(left, minRight, minTop + 1, minBottom + 1)
    }

    // Renders the graffiti canvas on the thread that owns its drawing handler
    private suspend fun captureGraffitiOnView(view: GraffitiView): Bitmap? {
        // A view with no size or no strokes yields null, as does an unattached view, which has no
        // handler.
        if (view.width <= 0 || view.height <= 0 || view.strokeRecords.isEmpty()) return null
        val handler = view.handler ?: return null
        // Already on the handler's thread, so the view is drawn directly without posting.
        if (Looper.myLooper() == handler.looper) {
            return view.drawToBitmap()
        }
        return suspendCancellableCoroutine<Bitmap?> { continuation ->
            val runnable = Runnable { continuation.resume(view.drawToBitmap()) }
            handler.removeCallbacksAndMessages(null)
            // post returns false when the looper is exiting; the coroutine then resumes with null
            // instead of staying suspended.
            if (!handler.post(runnable)) {
                continuation.resume(null)
            } else {
                // Cancelling the coroutine removes the posted runnable, so it does not draw for a
                // caller that has gone.
                continuation.invokeOnCancellation { handler.removeCallbacks(runnable) }
            }
        }
    }
}
