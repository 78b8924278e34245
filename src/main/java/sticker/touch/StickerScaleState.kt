/*
 * Holds the per-gesture values for resizing a sticker from its scale handle. Building it installs
 * a StickerScaleListener on that handle, and the listener reads and writes these fields.
 */
package sticker.touch

import android.graphics.Matrix
import me.selnotec.imaging.view.FunctionButton
import me.selnotec.imaging.view.IMGStickerView

class StickerScaleState(
    val stickerView: IMGStickerView,
    scaleHandle: FunctionButton
) {
    val rotateMatrix = Matrix()
    var startX = 0f
    var startY = 0f
    var lastDistance = 0f
    var initialWidth = 0
    var firstMove = true

    init {
        val listener = StickerScaleListener(this)
        scaleHandle.setOnTouchListener(listener)
    }
}
