package com.lanbetec.addimage

import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.lanbetec.addimage.step.ComposeEditType
import eraser.EraserStickerView

suspend fun AddImageManager.saveFlipClick() {
    val sticker = stickerView.getCurrentFocusSticker()
    val bitmapOld = (sticker as? EraserStickerView)?.getEraserBitmap()
    val (savePath, resultBitmap) = saveFlipBitmap(bitmapOld)
    // Sticker is not re-inserted; a null result leaves the current image unchanged.
    resultBitmap?.let { updateCurrentImage(it, savePath, shouldInsertSticker = false) }

    stickerView.getCurrentFocusSticker()?.let { currentItem ->
        stickerList.get(currentItem.id)?.let { sticker ->
            updateStickerAnchorOwner(null, BaseImageUtils.convert(sticker.source), true)
        }
    }
    // Posted last, after the image and anchor owner are updated.
    postComposeChange(ComposeEditType.COMPOSE_FLIP)
}
