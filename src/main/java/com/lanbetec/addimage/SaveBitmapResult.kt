/*
 * Picks an output path for a bitmap, optionally writes it at quality 100, and returns the path
 * with the bitmap.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import android.text.TextUtils
import com.lanbetec.photoeditor.util.Utils

suspend fun AddImageManager.saveBitmapResult(
    bitmap: Bitmap?,
    saveFilePath: String,
    isSaveToFile: Boolean
): Pair<String, Bitmap?> {
    // A null bitmap gives an empty path and null, and no file is written.
    if (bitmap == null) return Pair("", null)
    // TextUtils.isEmpty is true for an empty path, so a temporary path is created instead.
    val resultPath = if (!TextUtils.isEmpty(saveFilePath)) saveFilePath else createTempResultPath()
    if (isSaveToFile) {
        Utils.saveBitmapToFile(bitmap, resultPath, 100, true)
    }
    return Pair(resultPath, bitmap)
}
