/*
 * Propagates a new composite size to the image view, its callback and each erase sticker.
 */
package com.lanbetec.addimage

import sticker.EraseStickerItem

/**
 * 合成尺寸变化时，同步更新宽高比与擦除贴纸的尺寸。
 */
internal fun AddImageManager.onCompositeSizeChanged(
    maxPixelSize: Float,
    rangeSize: Float
) {
    val iMGView = stickerView.imgView
    // Positive values only, so 2048 over 1024 sets ratio 2.0 and zero never divides.
    if (maxPixelSize > 0f && rangeSize > 0f) {
        iMGView.aspectRatio = maxPixelSize / rangeSize
        iMGView.invalidate()
    }
    iMGView.compositeCallback?.onSizeChanged(maxPixelSize, rangeSize)
    for (item in stickerView.imgView.allStickers) {
        if (item is EraseStickerItem) {
            item.updateMaxPixelSize(maxPixelSize)
        }
    }
}
