/*
 * Captures the editor view as a bitmap and pairs it with a timestamped file path, writing the file
 * only if asked. The view is drawn on the Main dispatcher and files are written on IO.
 * captureBitmap suspends until the write finishes. captureBitmapAndSaveAsync launches the write
 * and returns at once, so its file may not exist yet when the pair comes back.
 */
package com.lanbetec.photoeditor.util

import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanbetec.photoeditor.view.BaseEditorView
import app.dispatch9.ActionDispatcher2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Produces paths such as dir/IMG_<millis>.png; two calls in the same millisecond with the same
 * extension give the same path.
 */
internal fun buildImageFilePath(dirPath: String, isPng: Boolean): String {
    val extension = if (isPng) ".png" else ".jpg"
    val timestamp = System.currentTimeMillis()
    return "$dirPath/IMG_$timestamp$extension"
}

/** The editor view as it shows now (photo and stickers); null while it has no size. */
internal fun captureFromView(view: BaseEditorView, isPng: Boolean): Bitmap? =
    if (view.width <= 0 || view.height <= 0) null else view.drawToBitmap(Bitmap.Config.ARGB_8888)

/**
 * Returns null when the view has no size. When saveToFile is false, the path is still built and
 * returned, but no file is written to it.
 */
internal suspend fun BaseEditorView.captureBitmap(dirPath: String, isPng: Boolean, quality: Int, saveToFile: Boolean): Pair<Bitmap, String>? {
    val bitmap = withContext(Dispatchers.Main) {
        captureFromView(this@captureBitmap, isPng = false)
    }
    return if (bitmap == null) {
        null
    } else {
        val filePath = buildImageFilePath(dirPath, isPng)
        if (saveToFile) {
            withContext(Dispatchers.IO) {
                captureBitmapWork(filePath, isPng, bitmap, quality)
                Pair(bitmap, filePath)
            }
        } else {
            Pair(bitmap, filePath)
        }
    }
}

internal suspend fun BaseEditorView.captureBitmapAndSaveAsync(
    dirPath: String,
    quality: Int,
    isPng: Boolean,
    scope: LifecycleCoroutineScope,
    lookup: ActionDispatcher2
): Pair<Bitmap, String>? {
    val bitmap = withContext(Dispatchers.Main) {
        captureFromView(this@captureBitmapAndSaveAsync, isPng)
    }
    return if (bitmap == null) {
        null
    } else {
        val filePath = buildImageFilePath(dirPath, isPng)
        // The write runs in the given lifecycle scope, so it is cancelled if that lifecycle is
        // destroyed before the write ends.
        scope.launch(Dispatchers.IO) {
            captureBitmapAndSaveWork(filePath, isPng, { lookup(it) }, bitmap, quality)
        }
        Pair(bitmap, filePath)
    }
}
