/*
 * Loads the editor image on the IO dispatcher, caches the edited result, and pads an odd width
 * with one transparent column so the returned bitmap has an even width. Null means loading or
 * allocation failed.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbetec.photoeditor.step.EditStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.collections.q_2

/**
 * [RealPhotoEditor.loadImageInternal] 的协程部分：[loadImageInternalBitmap]、存档、宽度补齐为 2 的倍数。
 * [loadImageInternalBitmap] 在 withContext(Dispatchers.IO) 中执行。
 */
internal suspend fun RealPhotoEditor.loadImageInternalBlock(needOriginal: Boolean): Bitmap? {
    val ret = withContext(Dispatchers.IO) {
        loadImageInternalBitmap(needOriginal)
    }
    // Only non-original loads are cached, keyed by what q_2.i0 yields from the step history.
    if (!needOriginal && ret != null) bitmapCache.put(q_2.i0(stepHistory.steps) as EditStep, ret)
    if (ret == null) return null
    var fixBmp = ret
    // For example, 1001x800 becomes 1002x800 with the source drawn at the left edge.
    if (fixBmp.width % 2 == 1) {
        val newBitmap = try {
            val newWidth = fixBmp.width + 1
            val newHeight = fixBmp.height
            val config = fixBmp.config ?: Bitmap.Config.ARGB_8888
            Bitmap.createBitmap(newWidth, newHeight, config)
        } catch (e: Throwable) {
            return null
        }
        newBitmap.density = fixBmp.density
        val canvas = Canvas(newBitmap)
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawBitmap(fixBmp, 0f, 0f, null)
        fixBmp = newBitmap
    }
    return fixBmp
}
