/*
 * Lists the sticker and gesture events an IMGView reports to the tool that owns its stickers. T is
 * that tool's sticker type, while the editability, selection and rotate calls take an
 * IMGTextSticker directly.
 */
package callback

import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGTextSticker

/** Sticker events of an IMGView, handed on to the tool that owns the stickers. */
interface ActionCallback<T> {
    fun onReset()

    fun onDeselect()

    fun onStickerChanged(sticker: T, isLongPress: Boolean)

    fun isStickerEditable(view: IMGTextSticker): Boolean

    fun onTouchDown()

    fun onTextEdited(text: IMGText, textSticker: T?)

    fun onTouchUp()

    fun onStickerMoved(sticker: T?)

    fun onStickerTap()

    fun onStickerFocusChanged(imgStickerTextView: T)

    fun onMove(dx: Float, dy: Float)

    fun onSingleTap()

    fun onDoubleTap()

    fun onStickerSelectionChanged(sticker: IMGTextSticker?): Boolean

    fun onRotate(angle: Long, sticker: IMGTextSticker?)
}
