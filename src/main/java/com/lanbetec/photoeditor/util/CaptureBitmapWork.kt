/*
 * Compresses a bitmap into a PNG or JPEG file on the calling thread and returns the bitmap paired
 * with its path, or null after printing an IOException's stack trace.
 */
package com.lanbetec.photoeditor.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal fun captureBitmapWork(
    path: String,
    isPng: Boolean,
    bitmap: Bitmap,
    quality: Int
): Pair<Bitmap, String>? {
    return try {
        File(path).parentFile?.mkdirs()
        val fmt = if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(path).use { bitmap.compress(fmt, quality, it) }
        bitmap to path
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
