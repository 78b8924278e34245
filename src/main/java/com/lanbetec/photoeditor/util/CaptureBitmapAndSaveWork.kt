/*
 * Compresses a bitmap into a PNG or JPEG file, then reports the result to an optional callback on
 * the main dispatcher.
 */
package com.lanbetec.photoeditor.util

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal suspend fun captureBitmapAndSaveWork(
    path: String,
    isPng: Boolean,
    onSaved: ((String) -> Unit)?,
    bitmap: Bitmap,
    quality: Int
) {
    try {
        // Missing parent folders are created first, so opening the stream does not fail when the
        // target folder is new.
        File(path).parentFile?.mkdirs()
        val format = if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(path).use {
            bitmap.compress(format, quality, it)
            it.flush()
        }
        if (onSaved != null) {
            // The callback runs only after the stream is flushed and closed, so the file is
            // complete at that point.
            withContext(Dispatchers.Main) { onSaved(path) }
        }
    } catch (e: IOException) {
        // An empty path tells the callback that saving failed
        if (onSaved != null) {
            withContext(Dispatchers.Main) { onSaved("") }
        }
    }
}
