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

/**
 * Several handlers only report an event key through pendingCutOut, which does nothing while that
 * callback is null.
 */
class StickerTextCallBack(val cutoutManager: CutoutManager) : ActionCallback {
    override fun a() {

    }

    override fun b() {
        cutoutManager.scope.launch {
            cutoutManager.historyFlow.emit(true)
        }
    }

    override fun c(item: ImageItem, flag: Boolean) {
        var sticker = item as IMGStickerImageView
        // The j handling runs here too, so selecting an item republishes its history and stroke
        // state.
        j(sticker)
    }

    override fun d(view: IMGTextSticker): Boolean {
        return true
    }

    override fun e() {
        val stringInfo: String =
            CompatUtil.getString2(R.string.anal_edit_limittip)
        cutoutManager.mattingService.showMessage(
            DimensionUtil.d(230.0f),
            stringInfo
        )
    }

    override fun f(text: IMGText, item: ImageItem) {
        var sticker = item as IMGStickerImageView
    }

    override fun g() {
        val stringInfo: String =
            CompatUtil.getString2(R.string.anal_edit_duplicatetip)
        cutoutManager.mattingService.showMessage(
            DimensionUtil.d(230.0f),
            String.format(stringInfo, cutoutManager.stickerLimit)
        )
    }

    override fun h(item: ImageItem) {
        var sticker = item as IMGStickerImageView
    }

    override fun i() {
        cutoutManager.pendingCutOut?.invoke(
            "edit_cutout",
            "ctview_zoom_click"
        )
    }

    override fun j(item: ImageItem) {
        // The cast throws ClassCastException for any item that is not an IMGStickerImageView.
        var sticker = item as IMGStickerImageView
        cutoutManager.historyFlow.a(false)
        // Separate launches, so a suspended history emit never holds back the stroke emit.
        cutoutManager.scope.launch {
            cutoutManager.historyFlow.emit(false)
        }
        cutoutManager.scope.launch {
            // Copies this sticker's stroke color, size and type into strokeWidthFlow.
            cutoutManager.strokeWidthFlow.emit(
                StrokeData(
                    sticker.imgData.strokeColor,
                    sticker.imgData.strokeSize,
                    sticker.imgData.strokeType
                )
            )
        }
    }

    override fun k(x: Float, y: Float) {

    }

    override fun l() {
        cutoutManager.pendingCutOut?.invoke(
            "edit_cutout",
            "ctview_mirror_click"
        )
    }

    override fun m() {
        // A missing view group counts as 0 children, so nothing is reported then.
        val elementCount = cutoutManager.selectedSticker().cutOutViewGroup?.imgView?.childCount ?: 0
        val result =
            cutoutManager.selectedSticker().cutOutViewGroup?.imgView?.editorState?.currentItem
        // The delete event is reported only with more than one child and a current item.
        if (elementCount > 1) {
            val cutOutViewGroup = cutoutManager.selectedSticker().cutOutViewGroup
            if (cutOutViewGroup == null || cutOutViewGroup.imgView?.editorState?.currentItem != null) {
                cutoutManager.pendingCutOut?.invoke(
                    "edit_cutout",
                    "ctview_delete_show"
                )
            }
        }
    }

    override fun n(sticker: IMGTextSticker): Boolean {
        var sticker = sticker as IMGStickerImageView
        cutoutManager.pendingCutOut?.invoke(
            "edit_cutout",
            "ctview_delete_click"
        )
        // The selection moves before the child count is read.
        cutoutManager.selectedSticker().cutOutViewGroup?.imgView?.editorState?.selectLastValid()
        // A null view group also makes this unequal to 1, so the event fires then too.
        if (cutoutManager.selectedSticker().cutOutViewGroup?.imgView?.childCount != 1) {
            cutoutManager.pendingCutOut?.invoke(
                "edit_cutout",
                "ctview_delete_show"
            )
        }
        return true
    }

    override fun o(timestamp: Long, sticker: IMGTextSticker) {
        cutoutManager.pendingCutOut?.invoke(
            "edit_cutout",
            "ctview_copy_click"
        )
    }
}
