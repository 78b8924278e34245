package pp

import me.selnotec.imaging.core.IMGText
import sticker.touch.ImageItem
import me.selnotec.imaging.view.IMGStickerView

/** Sticker events of the composite view: edit, focus, move, remove, scale, copy, tap and show. */
interface CompositeCallback {
    fun onEditStart()
    fun onEditEnd()
    fun onStickerSelected(sticker: ImageItem)
    fun onStickerDeselected(sticker: ImageItem)
    fun onMove(dx: Float, dy: Float)
    fun onPreviewStart()
    fun onRemove(sticker: Any?): Boolean
    fun onScaleEnd()
    fun onRightTopClick()
    fun onCopySuccess(stickerId: Long, sticker: IMGStickerView?)
    fun onCopyToLimit()
    fun onDismissAll()
    fun onContentTap(text: IMGText, stickerView: IMGStickerView)
    fun onShowing(sticker: IMGStickerView, indexChanged: Boolean)
    /** The composite canvas changed size (its largest side in pixels, the range it spans). */
    fun onSizeChanged(maxPixelSize: Float, rangeSize: Float) {}
}
