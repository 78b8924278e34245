/*
 * Renders the edited image to a bitmap, retrying and then retrying on the main thread, and can
 * write it as PNG or JPEG to a cache file.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import android.text.TextUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.utils.retryWithSuspend

suspend fun AddImageManager.snapshot(isNeedSave: Boolean): Pair<Bitmap, String>? {
    val bitmap = Ref.ObjectRef<Bitmap?>()
    // A transparent cutout forces PNG so the alpha survives; otherwise JPEG.
    val isPng = stepManager.hasTransparentCutout()
    val compressFormat = if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    val suffix = if (isPng) ".png" else ".jpg"
    val directory = context.cacheDir.absolutePath + "/text"
    try {
        val targetFile = File(directory)
        // Failure to create the folder is only logged; the later write then fails and returns
        // null.
        if (!targetFile.exists()) targetFile.mkdirs()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Timestamped name such as IMG_<millis>.png; two snapshots in the same millisecond share a
    // path.
    val outputPath = "$directory/IMG_${System.currentTimeMillis()}$suffix"
    if (TextUtils.isEmpty(outputPath)) return null
    // Up to three render attempts; a null result retries three more times on the main thread.
    bitmap.element = retryWithSuspend(3, snapshotRenderBlock())
    if (bitmap.element == null) {
        withContext(Dispatchers.Main) { loadSnapshotBitmap(bitmap) }
    }
    // Without saving, the path is returned but no file is written.
    if (!isNeedSave) {
        return bitmap.element?.let { Pair(it, outputPath) }
    }
    bitmap.element ?: return null
    var outputStream: FileOutputStream? = null
    try {
        val stream = FileOutputStream(outputPath)
        outputStream = stream
        bitmap.element?.compress(compressFormat, 100, stream)
    } catch (e: FileNotFoundException) {
        // 再以 PNG 格式尝试写入一次，但仍视为失败
        runCatching {
            val stream = FileOutputStream(outputPath)
            bitmap.element?.compress(Bitmap.CompressFormat.PNG, 80, stream)
            outputStream = stream
        }
        e.printStackTrace()
        return null
    } finally {
        try {
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return bitmap.element?.let { Pair(it, outputPath) }
}
