/*
 * Routes sticker view events into the CutoutManager. Most callbacks do one of three things: emit
 * on the manager's shared flows, show a message through mattingService, or pass a pair of event
 * keys to the optional pendingCutOut handler, which is skipped when null. These callbacks are not
 * suspend functions, so flow emissions are launched on the manager's scope. Focus changes set the
 * history flag to false and publish the focused sticker's stroke settings. Deselecting sets the
 * history flag back to true.
 */
package com.lanbetec.matting.manager

import callback.ActionCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import kotlinx.coroutines.launch
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGStickerImageView
import me.selnotec.imaging.view.IMGTextSticker
import sticker.touch.ImageItem
import app.model2.StrokeData

class StickerTextCallBack(val cutoutManager: CutoutManager) : ActionCallback<IMGStickerImageView> {
    override fun onReset() {

    }

    /**
     * The true sent here is the counterpart of the false sent on focus changes.
     */
    override fun onDeselect() {
        cutoutManager.scope.launch {
            cutoutManager.historyFlow.emit(true)
        }
    }

    /**
     * The flag is ignored, so a change is handled exactly like a focus change.
     */
    override fun onStickerChanged(item: IMGStickerImageView, flag: Boolean) {
        var sticker = item
        onStickerFocusChanged(sticker)
    }

    override fun isStickerEditable(view: IMGTextSticker): Boolean {
        return true
    }

    /**
     * Shows a string resource message at an offset of 230 dp converted to pixels, the same offset
     * onTouchUp uses.
     */
    override fun onTouchDown() {
        val stringInfo: String =
            CompatUtil.getString2(R.string.anal_edit_limittip)
        cutoutManager.mattingService.showMessage(
            DimensionUtil.dpToPx(230.0f),
            stringInfo
        )
    }

    override fun onTextEdited(text: IMGText, item: IMGStickerImageView?) {
        var sticker = item as IMGStickerImageView?
    }

    /**
     * The resource string is a format pattern, and stickerLimit fills its placeholder.
     */
    override fun onTouchUp() {
        val stringInfo: String =
            CompatUtil.getString2(R.string.anal_edit_duplicatetip)
        cutoutManager.mattingService.showMessage(
            DimensionUtil.dpToPx(230.0f),
            String.format(stringInfo, cutoutManager.stickerLimit)
        )
    }

    override fun onStickerMoved(item: IMGStickerImageView?) {
        var sticker = item as IMGStickerImageView?
    }

    override fun onStickerTap() {
        cutoutManager.pendingCutOut?.invoke(
            "edit_cutout",
            "ctview_zoom_click"
        )
    }

    override fun onStickerFocusChanged(item: IMGStickerImageView) {
        var sticker = item
        // tryEmit delivers false at once only if the flow can accept it without suspending. The
        // launched emit sends false again and may suspend, so it arrives even when tryEmit returns
        // false.
        cutoutManager.historyFlow.tryEmit(false)
        cutoutManager.scope.launch {
            cutoutManager.historyFlow.emit(false)
        }
        cutoutManager.scope.launch {
            // Packs the focused sticker's stroke color, size and type into one StrokeData value.
            cutoutManager.strokeWidthFlow.emit(
                StrokeData(
                    sticker.imgData.strokeColor,
                    sticker.imgData.strokeSize,
                    sticker.imgData.strokeType
                )
            )
        }
    }

    override fun onMove(x: Float, y: Float) {

    }

    override fun onSingleTap() {
        cutoutManager.pendingCutOut?.invoke(
            "edit_cutout",
            "ctview_mirror_click"
        )
    }

    override fun onDoubleTap() {
        // A missing group or view counts as zero children, so the check below needs at least two.
        val elementCount = cutoutManager.editorView().cutOutViewGroup?.imgView?.childCount ?: 0
        val result =
            cutoutManager.editorView().cutOutViewGroup?.imgView?.focusSticker
        if (elementCount > 1) {
            val cutOutViewGroup = cutoutManager.editorView().cutOutViewGroup
            // With two or more children, delete-show is sent only when the group is absent or a
            // sticker has focus.
            if (cutOutViewGroup == null || cutOutViewGroup.imgView?.focusSticker != null) {
                cutoutManager.pendingCutOut?.invoke(
                    "edit_cutout",
                    "ctview_delete_show"
                )
            }
        }
    }

    override fun onStickerSelectionChanged(sticker: IMGTextSticker?): Boolean {
        var sticker = sticker as IMGStickerImageView?
        cutoutManager.pendingCutOut?.invoke(
            "edit_cutout",
            "ctview_delete_click"
        )
        // After the delete click is reported, focus moves to the last entry in allStickers, or to
        // null when it is empty.
        cutoutManager.editorView().cutOutViewGroup?.imgView?.let { it.focusSticker = it.allStickers.lastOrNull() }
        // Any count other than one, including null when the view is absent, also reports
        // delete-show.
        if (cutoutManager.editorView().cutOutViewGroup?.imgView?.childCount != 1) {
            cutoutManager.pendingCutOut?.invoke(
                "edit_cutout",
                "ctview_delete_show"
            )
        }
        return true
    }

    override fun onRotate(timestamp: Long, sticker: IMGTextSticker?) {
        // The timestamp and sticker are ignored; only the copy-click key pair is forwarded.
        cutoutManager.pendingCutOut?.invoke(
            "edit_cutout",
            "ctview_copy_click"
        )
    }
}
