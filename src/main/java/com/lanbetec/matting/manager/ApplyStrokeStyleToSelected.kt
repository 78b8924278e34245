/*
 * Applies a stroke type to the selected sticker view, or the only one; yields null when there is
 * none.
 */
package com.lanbetec.matting.manager

import me.selnotec.imaging.core.StrokeType

fun CutoutManager.applyStrokeStyleToSelected(currentStrokeStyle: StrokeType): Unit? {
    val selectedStickerView =
        selectedSticker().cutOutViewGroup?.getSelectedStickerOrTheOnlyOne()

    return selectedStickerView?.setStrokeType(currentStrokeStyle)
}
