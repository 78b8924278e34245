package pp

import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.core.sticker.c_2
import me.selnotec.imaging.view.m_2

/** Sticker events of the composite view: edit, focus, move, remove, scale, copy, tap and show. */
interface CompositeCallback {
    fun onEditStart()
    fun onEditEnd()
    fun onStickerSelected(sticker: c_2)
    fun onStickerDeselected(sticker: c_2)
    fun onMove(dx: Float, dy: Float)
    fun onPreviewStart()
    fun onRemove(sticker: Any?): Boolean
    fun onScaleEnd()
    fun onRightTopClick()
    fun onCopySuccess(stickerId: Long, sticker: m_2?)
    fun onCopyToLimit()
    fun onDismissAll()
    fun onContentTap(text: IMGText, stickerView: m_2)
    fun onShowing(sticker: m_2, indexChanged: Boolean)
    /** The composite canvas changed size (its largest side in pixels, the range it spans). */
    fun onSizeChanged(maxPixelSize: Float, rangeSize: Float) {}
}
