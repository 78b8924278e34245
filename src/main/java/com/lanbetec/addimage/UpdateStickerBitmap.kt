/*
 * Chooses the focused sticker's target size in one of three ways, then resets its bitmap.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import android.util.Size
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.lanbetec.addimage.step.ComposeEditType

/**
 * 按编辑类型计算贴纸的目标尺寸，并替换贴纸图片。
 */
internal fun AddImageManager.updateStickerBitmap(
    isOnlyReplaceBitmap: Boolean,
    bitmapNew: Bitmap,
    realDstSize: Size,
    editType: ComposeEditType? = this.editType,
) {
    // Replace-only fits the bitmap into realDstSize, passing whether the type is crop.
    val realDstSize = if (isOnlyReplaceBitmap) {
        BaseImageUtils.calculateFitSize(
            bitmapNew.width,
            bitmapNew.height,
            realDstSize.width,
            realDstSize.height,
            editType == ComposeEditType.COMPOSE_CROP
        )
    } else if (editType == ComposeEditType.COMPOSE_CUTOUT) {
        // Cutout keeps the focused sticker's current size.
        getFocusedStickerSize()
    } else {
        bitmapNew.run {
            val size = this@updateStickerBitmap.stickerSize
            // Long side becomes stickerSize: with size 600, an 800x400 bitmap gives ratio 2 and
            // 600x300.
            val ratio = width.toFloat() / height
            if (ratio > 1f)
                Size(size, (size / ratio).toInt())
            else
                Size((size * ratio).toInt(), size)
        }
    }
    stickerView.currentFocusSticker?.resetBitmap(bitmapNew, realDstSize)
}
