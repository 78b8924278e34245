/*
 * Mirrors the focused sticker by negating its content scale, flips eraser stickers too, then swaps
 * in the flipped bitmap.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import eraser.EraserStickerView
import sticker.IMGDataView

fun AddImageManager.applyFlipToSticker(sticker: IMGDataView, resultBitmap: Bitmap) {
    // Read before replacement so the new bitmap keeps the current sticker size.
    val stickerSize = getFocusedStickerSize()
    val focusSticker = stickerView.getCurrentFocusSticker()
    focusSticker?.apply {
        if (f) {
            contentChildScaleX = -contentChildScaleX
        }
    }
    (sticker as? EraserStickerView)?.flipEraser()
    stickerView.replaceStickerBitmap(resultBitmap, stickerSize)
}
