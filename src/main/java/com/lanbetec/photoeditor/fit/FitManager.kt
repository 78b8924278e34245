/*
 * Builds the fit step. initialize turns on pure mode, makes a preview with quickCaptureView and
 * attaches a FitAction under a fresh view id. apply renders the composite group, crops it to the
 * visible background, adds a Fit step, shows the crop and writes it to a JPEG on IO. pendingTasks
 * holds each save's latch under both its path and its bitmap until the write ends, and clearCache
 * counts down any left. Work runs in the view context's lifecycle scope and is skipped when that
 * context is no LifecycleOwner.
 */
package com.lanbetec.photoeditor.fit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.core.view.drawToBitmap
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
import com.lanbetec.photoeditor.step.FitOperation
import com.lanbetec.photoeditor.util.Utils
import app.dispatch8.CallbackWrapper
import app.core.EditorHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch
import app.detect.MediaQueries

class FitManager(
    editorHost: EditorHost?,
    val editStepManager: EditHistory,
    val bitmapCacheManager: BitmapCache,
) : InstallManager(), FitMarker {

    /**
     * JPEG quality passed to Utils.saveBitmap for fit results.
     */
    val quality = 95

    /** 由 quickCaptureView 生成的预览图。 */
    var processedBitmap: Bitmap? = null
    /** 预览面板的 viewId，每次初始化重新生成。 */
    private var viewId: Int = 0

    /**
     * Maps both the file path and the bitmap of a save in progress to the same latch.
     */
    private val pendingTasks = mutableMapOf<Any, EditSnapshotLatch>()

    override fun getEditorName(): String = "fit"

    override suspend fun initialize(listener: OptionsInstallListener?, bitmap: Bitmap?) {
        photoEditorView.imgView.setPureMode(true)
        if (bitmap == null) return
        processedBitmap = quickCaptureView(photoEditorView as CompositeEditView, bitmap)
        viewId = View.generateViewId()
        photoEditorView.attach(
            AttachAction.FitAction(
                viewId = viewId,
                bitmapForAnimation = processedBitmap,
                bitmap = bitmap,
                {},
                animListener = listener
            )
        )
    }

    /** Renders the fitted photo with its background into a new Fit step; [dispatcher] is told whether it worked. */
    fun apply(dispatcher: CallbackWrapper) {
        // The preview reference is released before the render runs in the coroutine.
        processedBitmap = null
        runInContinueScope {
            val group = (photoEditorView as CompositeEditView).compositeImageGroup
            val region = Rect()
            // The float rect is rounded outward, then clipped to the group bounds: (-2.4, 10.2,
            // 500.6, 800) in a 480x900 group becomes (-3, 10, 501, 800), then (0, 10, 480, 800);
            // no overlap reports false and adds no step.
            group.backgroundVisibleRect.roundOut(region)
            if (!region.intersect(0, 0, group.width, group.height)) {
                dispatcher(false)
                return@runInContinueScope
            }
            val whole = group.drawToBitmap()
            val result = Bitmap.createBitmap(whole, region.left, region.top, region.width(), region.height())
            // The file is named by the current time in milliseconds.
            val filePath = createCacheDir(group.context) + System.currentTimeMillis() + ".jpg"
            val snapshotLatch = EditSnapshotLatch(result, filePath, CountDownLatch(1))
            val ret = StepOperation.Fit(FitOperation(result, filePath, snapshotLatch.fileLatch))
            val step = editStepManager.addAction(ret)
            bitmapCacheManager.putBitmap(step, result)
            // When a save for the same path or bitmap is already pending, this call shows nothing,
            // calls no dispatcher and writes no file.
            if (pendingTasks.containsKey(filePath) || pendingTasks.containsKey(result)) {
                return@runInContinueScope
            }
            pendingTasks[filePath] = snapshotLatch
            pendingTasks[result] = snapshotLatch
            photoEditorView.imageView.setImage(result)
            dispatcher(true)
            // The latch is counted down only after the save ends, so anyone waiting on the step's
            // file latch resumes once the JPEG has been written.
            withContext(Dispatchers.IO) { Utils.saveBitmap(quality, result, filePath, false) }
            snapshotLatch.fileLatch.countDown()
            pendingTasks.remove(filePath)
            pendingTasks.remove(result)
        }
    }

    /**
     * Sets the image view's current bitmap back onto it, inside the lifecycle scope.
     */
    internal fun cancel(originalImage: MediaQueries) {
        runInContinueScope {
            val alreadyProcessedImage = photoEditorView.imgView.getImageBitmap()
            photoEditorView.imgView.setImageBitmap(alreadyProcessedImage)
        }
    }

    /**
     * launchWhenCreated suspends the block while the owner is below CREATED; a context that is no
     * LifecycleOwner means the block never runs.
     */
    fun runInContinueScope(p: suspend CoroutineScope.() -> Unit) {
        val ctx = photoEditorView.context
        if (ctx is LifecycleOwner) {
            ctx.lifecycleScope.launchWhenCreated(p)
        }
    }

    override fun clearCache(context: Context, scope: CoroutineScope) {
        // Counting down releases any thread waiting on a running save; each latch appears twice,
        // and counting down a latch already at zero has no effect.
        pendingTasks.forEach { (_, snapshotLatch) ->
            snapshotLatch.fileLatch.countDown()
        }
        pendingTasks.clear()
        super.clearCache(context, scope)
    }

}
