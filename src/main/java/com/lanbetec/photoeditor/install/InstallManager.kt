/*
 * Base class for one editing tool plugged into the photo editor. Subclasses override the name and
 * the lifecycle hooks (init, initialize, apply, cancel, release). The base class supplies a
 * per-tool cache directory and a capture helper. The two lateinit fields must be assigned before
 * anything reads them, createPlaceholderView included. captureView runs initialize and hands back
 * the same bitmap. The companion's quickCaptureView renders the edit view's content, crops it to
 * the visible photo area and scales it to at least the photo's size.
 */
package com.lanbetec.photoeditor.install

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.view.drawToBitmap
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.util.Utils
import com.lanbetec.photoeditor.view.BaseEditorView
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class InstallManager {
    lateinit var photoEditor: RealPhotoEditor
    lateinit var photoEditorView: BaseEditorView

    @CallSuper
    open fun onInit(context: Context){
    }

    open fun getEditorName(): String {
        return "base"
    }

    fun getCachePath(context: Context): String{
        // Example: for the default name "base" this resolves to <cacheDir>/editor/base, so each
        // tool name gets its own folder.
        return context.cacheDir.absolutePath + File.separator + "editor" + File.separator + getEditorName()
    }

    open fun clearCache(context: Context, scope: CoroutineScope) {
        // Deletion runs on the IO dispatcher in the caller's scope, so the call returns at once;
        // failures are only printed.
        scope.launch(Dispatchers.IO) {
            try {
                File(getCachePath(context)).deleteRecursively() // 耗时
                GLog.logMessage("PhotoEditor", "clear ${getEditorName()} cache.")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The result of mkdirs is not checked, so the path is returned even when the folder could not
     * be created.
     */
    fun createCacheDir(context: Context): String{
        val path = getCachePath(context)
        try {
            val tempFile = File(path)
            if (!tempFile.exists()) {
                tempFile.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return path
    }

    /** Opens the tool on [bitmap], the photo as the current step shows it. */
    open suspend fun captureView(options: OptionsInstallListener? = null, bitmap: Bitmap?): Bitmap? {
        // The base version always runs initialize before returning the input unchanged; an
        // override that skips super must initialize on its own.
        initialize(options, bitmap)
        return bitmap
    }

    open suspend fun initialize(listener: OptionsInstallListener?, bitmap: Bitmap?) {
    }

    /** Records the tool's result as a step; false when there was nothing to apply. */
    open suspend fun applyEdit(): Boolean = false

    open suspend fun cancelEdit() {
    }

    open fun hasEdited(): Boolean = false

    open fun editKey(): String = getEditorName()

    open fun setStickerLimitCount(count: Int) {
    }

    /** The tool's own view over the photo, if it has one. */
    open fun getContentView(): View? = null

    @CallSuper
    open suspend fun release(){
    }

    suspend fun captureViewOnPureMode(view: CompositeEditView, bitmap: Bitmap?,): Bitmap?{
        // A null bitmap returns null before pure mode is switched on, so the view's mode is left
        // as it was.
        if(bitmap == null) return null
        var imgView = view.imgView
        return try{
            imgView.setPureMode(true)
            quickCaptureView(view, bitmap)
        }finally {
            imgView.setPureMode(false)
        }
    }

    open suspend fun isPureModeSupported(): Boolean {
        return true
    }

    open fun createPlaceholderView(): View {
        return View(photoEditorView.context)
    }

    open fun onTouchEvent(event: MotionEvent) {
    }

    companion object{
        /**
         * Captures the visible content of the edit view, scaled to at least the size of the given bitmap.
         */
        suspend fun quickCaptureView(
            view: CompositeEditView,
            bitmap: Bitmap
        ): Bitmap? {
            return withContext(Dispatchers.IO) {
                val contentView = view.contentView ?: return@withContext null
                // drawToBitmap throws when the view has not been laid out; runCatching turns that
                // into a null result.
                val currentImage = runCatching { contentView.drawToBitmap() }.getOrNull() ?: return@withContext null
                val bitmapVisibleRectF = view.getBitmapVisibleRectF() ?: return@withContext null
                val rect =  Rect()
                // roundOut widens the float rect to the smallest enclosing integer rect, so no
                // edge pixel is lost.
                bitmapVisibleRectF.roundOut(rect)
                // The scale never drops below 1, so the output is never smaller than the bitmap.
                // Example: a 2000x1000 rect over a 1000x1000 bitmap gives max(2, max(1, 1)) = 2,
                // so the output is 2000x2000.
                val scale = max(rect.width().toFloat()/bitmap.width, max(rect.height().toFloat()/bitmap.height, 1f));

                return@withContext Utils.quickCaptureView(rect, currentImage, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1))
            }
        }
    }
}
