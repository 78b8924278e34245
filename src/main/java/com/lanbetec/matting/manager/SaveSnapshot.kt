/*
 * Writes a non-null bitmap as a timestamp-named PNG in the cache directory and returns it with its
 * path, or null when the write fails.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap
import com.ga.editor.basecommon.baseUtil.FileUtil

fun CutoutManager.saveSnapshot(bitmapCutOut: Bitmap?): Pair<Bitmap, String>? {
    val snapshotBitmap = bitmapCutOut ?: return null
    val context = selectedSticker().context
    val filePath = createCacheDir(context) + "/IMG_" + System.currentTimeMillis() + ".png"
    return if (FileUtil.saveBitmapAsPng(filePath, snapshotBitmap)) {
        snapshotBitmap to filePath
    } else null
}
