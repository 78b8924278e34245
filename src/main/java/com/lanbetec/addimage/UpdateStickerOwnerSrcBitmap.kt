/*
 * For each step in the operation, re-feeds an erase sticker's current bitmap through
 * onBitmapReady.
 */
package com.lanbetec.addimage

import com.lanbetec.photoeditor.step.ComposeOperation
import erase.EraseStickerItem

/**
 * 用每个擦除贴纸当前的图片刷新其源图。
 */
suspend fun AddImageManager.updateStickerOwnerSrcBitmap(composeOperation: ComposeOperation) {
    for (stickerViewStep in composeOperation.imageDataList) {
        val stickerItem = findStickerByViewId(stickerViewStep.viewId)
        // Non-erase stickers, missing ids and null bitmaps are skipped.
        if (stickerItem is EraseStickerItem) {
            stickerItem.also {
                val bitmap = it.imgData.currentBitmap
                bitmap?.let { b -> it.onBitmapReady(b) }
            }
        }
    }
}
