/*
 * Computes a size from the bitmap's dimensions and the target size with calculateFitSize. It then
 * gives that size, together with the unchanged bitmap, to the sticker view.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import android.util.Size

import com.ga.editor.basecommon.baseUtil.BaseImageUtils

internal class ScaleCroppedBitmap(
    private val bitmapNew: Bitmap,
    private val realDstSize: Size,
    private val manager: AddImageManager
) {
    suspend fun run() {
        val bitmapWidth = bitmapNew.width
        val bitmapHeight = bitmapNew.height
        val stickSize = BaseImageUtils.calculateFitSize(
            bitmapWidth, bitmapHeight,
            realDstSize.width, realDstSize.height,
            true
        )
        // No pixels are scaled here; the bitmap reaches setBitmap as it is, alongside the computed
        // size.
        manager.stickerView.setBitmap(bitmapNew, stickSize)
    }
}
