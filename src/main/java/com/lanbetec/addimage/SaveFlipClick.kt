/*
 * Saves a flipped eraser-sticker bitmap as the current image, refreshes the anchor owner from the
 * focused sticker's stored bitmap, then posts a flip change.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import com.lanbetec.addimage.step.ComposeEditType
import erasesticker.EraserStickerView

suspend fun AddImageManager.saveFlipClick() {
    val sticker = stickerView.currentFocusSticker
    // Null when nothing is focused or the focused sticker is not an eraser sticker.
    val bitmapOld = (sticker as? EraserStickerView)?.getEraserBitmap()
    val (savePath, resultBitmap) = saveFlipBitmap(bitmapOld)
    resultBitmap?.let { updateCurrentImage(it, savePath, isOriginal = false) }

    stickerView.currentFocusSticker?.let { currentItem ->
        stickerList.get(currentItem.id)?.let { sticker ->
            updateStickerAnchorOwner(null, sticker.bitmap.copy(Bitmap.Config.ARGB_8888, true), true)
        }
    }
    postComposeChange(ComposeEditType.COMPOSE_FLIP)
}
