/*
 * Passes sticker touch and selection events from the editing view to the viewGroup's
 * stickerTextCallBack, forwarding each one only when that callback is set. onReset, onTextEdited
 * and onMove are ignored, and a sticker change is reported as a focus change.
 */
package com.lanbetec.photoeditor.cutout

import androidx.core.view.children
import callback.ActionCallback
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGStickerImageView
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.view.IMGView

internal class CutOutStickerListener(
    private val viewGroup: CutOutViewGroup,
    private val imgView: IMGView
) : ActionCallback<IMGStickerImageView> {

    override fun onReset() {

    }

    override fun onDeselect() {
        if (viewGroup.stickerTextCallBack != null) {
            viewGroup.stickerTextCallBack?.onDeselect()
        }
    }

    override fun onStickerChanged(
        sticker: IMGStickerImageView,
        isLongPress: Boolean
    ) {
        // A change is handled the same as a focus change, whether or not it came from a long
        // press.
        onStickerFocusChanged(sticker)
    }

    /**
     * Every text sticker is editable here.
     */
    override fun isStickerEditable(view: IMGTextSticker): Boolean {
        return true
    }

    override fun onTouchDown() {
        viewGroup.stickerTextCallBack?.onTouchDown()
    }

    override fun onTextEdited(text: IMGText, textSticker: IMGStickerImageView?) {

    }

    override fun onTouchUp() {
        viewGroup.stickerTextCallBack?.onTouchUp()
    }

    override fun onStickerMoved(sticker: IMGStickerImageView?) {
        if (viewGroup.stickerTextCallBack != null) {
            viewGroup.stickerTextCallBack?.onStickerMoved(sticker)
        }
    }

    override fun onStickerTap() {
        viewGroup.stickerTextCallBack?.onStickerTap()
    }

    override fun onStickerFocusChanged(imgStickerTextView: IMGStickerImageView) {
        if (viewGroup.stickerTextCallBack != null) {
            viewGroup.stickerTextCallBack?.onStickerFocusChanged(imgStickerTextView)
        }
    }

    override fun onMove(dx: Float, dy: Float) {

    }

    override fun onSingleTap() {
        viewGroup.stickerTextCallBack?.onSingleTap()
    }

    override fun onDoubleTap() {
        viewGroup.stickerTextCallBack?.onDoubleTap()
    }

    override fun onStickerSelectionChanged(sticker: IMGTextSticker?): Boolean {
        val view = sticker as IMGStickerImageView?
        val stickers = imgView.children
            .filter { it is IMGStickerImageView }
            .toList()
        
        // Counts only the IMGStickerImageView children of imgView. When exactly one remains, it is
        // made non-removable before the selection is forwarded, so the last sticker cannot be
        // deleted.
        if (stickers.size == 1) {
            (stickers[0] as IMGStickerImageView).setRemovable(false)
        }
        if (viewGroup.stickerTextCallBack != null) {
            viewGroup.stickerTextCallBack?.onStickerSelectionChanged(view)
        }
        // Always reports the selection change as handled, whether or not a callback is set.
        return true
    }

    override fun onRotate(angle: Long, sticker: IMGTextSticker?) {
        viewGroup.stickerTextCallBack?.onRotate(angle, sticker)
    }
}
