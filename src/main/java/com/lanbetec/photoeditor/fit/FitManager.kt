package com.lanbetec.photoeditor.fit

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.AttachAction
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditSnapshotLatch
import app.dispatch8.CallbackWrapper
import app.core.EditorHost
import kotlinx.coroutines.CoroutineScope
import app.detect.MediaQueries

/**
 * Builds a fit preview on entry and records a Fit step on apply.
 */
class FitManager(
    editorHost: EditorHost?,
    val editStepManager: EditHistory,
    val bitmapCacheManager: BitmapCache,
) : InstallManager(), FitMarker {

    val quality = 95

    /** 由 quickCaptureView 生成的预览图。 */
    private var processedBitmap: Bitmap? = null
    /** 预览面板的 viewId，每次初始化重新生成。 */
    private var viewId: Int = 0

    /**
     * The same latch is stored under both the file path and the bitmap, so a repeat with either
     * returns early.
     */
    private val pendingTasks = mutableMapOf<Any, EditSnapshotLatch>()

    override fun getEditorName(): String = "fit"

    override suspend fun initialize(listener: OptionsInstallListener?, bitmap: Bitmap?) {
        // Pure mode is set even when no bitmap is given.
        photoEditorView.imgView.setPureMode(true)
        if (bitmap == null) return
        processedBitmap = quickCaptureView(photoEditorView as CompositeEditView, bitmap)
        // A fresh id on every initialize.
        viewId = View.generateViewId()
        photoEditorView.handlePreviewAction(
            AttachAction.FitAction(
                viewId = viewId,
                processedBitmap = processedBitmap,
                alreadyProcessedImage = bitmap,
                {},
                listener = listener
            )
        )
    }

    fun apply(dispatcher: CallbackWrapper) {
        processedBitmap = null
        runInContinueScope {
            val ret = StepOperation.Fit(dispatcher)
            val step = editStepManager.addAction(ret)
            bitmapCacheManager.putBitmap(step, dispatcher.processedBitmap);
            // Skips saving again for a step or bitmap whose save is already pending.
            if (pendingTasks.containsKey(step.mFilePath) || pendingTasks.containsKey(dispatcher.processedBitmap)) {
                return@runInContinueScope
            }
            val snapshotLatch = EditSnapshotLatch()
            pendingTasks[step.mFilePath] = snapshotLatch
            pendingTasks[dispatcher.processedBitmap] = snapshotLatch
            saveBitmap(quality, dispatcher.processedBitmap, dispatcher)
            photoEditorView.setImgView(dispatcher.processedBitmap)
            bitmapCacheManager.addBitmapCache(dispatcher.processedBitmap)
        }
    }

    fun cancel(originalImage: MediaQueries) {
        runInContinueScope {
            val alreadyProcessedImage = photoEditorView.imgView.getImageBitmap()
            photoEditorView.imgView.resetImageDrawable(
                originalImage = originalImage,
                bitmap = alreadyProcessedImage,
                lastBitmap = alreadyProcessedImage
            )
        }
    }

    /**
     * Runs only when the view's context is a LifecycleOwner, and waits until CREATED. Otherwise
     * the block is dropped.
     */
    fun runInContinueScope(p: suspend CoroutineScope.() -> Unit) {
        val ctx = photoEditorView.context
        if (ctx is LifecycleOwner) {
            ctx.lifecycleScope.launchWhenCreated(p)
        }
    }

    override fun clearCache(context: Context, scope: CoroutineScope) {
        // Every latch is counted down so waiters are released before the map is cleared.
        pendingTasks.forEach { (_, snapshotLatch) ->
            snapshotLatch.fileLatch.countDown()
        }
        pendingTasks.clear()
        super.clearCache(context, scope)
    }

}
