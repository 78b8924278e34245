/*
 * Emits CropHistory visible when transformed; skipped if cropHistory is null.
 */
package com.lanbetec.photoeditor.croprotateperspective

suspend fun CropView.emitCropHistory() {
    cropHistory?.emit(
        CropHistory(
            isTransformed()
        )
    )
}
