/*
 * Handles a successful first cutout on the main thread. It clears the running flag, marks a
 * pending edit, reports success, shows the transparent bitmap in the editor's cutout view group
 * and adds a new sticker holding the object at its padded frame. The sticker is shifted by the gap
 * between the centers of that frame and the displayed bitmap.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import com.lanbetec.matting.cutout.Status
import com.lanbetec.photoeditor.cutout.CutOutViewGroup
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.view.IMGStickerImageView

class ProcessFirstCutOutSuccessEditLambda(
    private val cutoutManager: CutoutManager,
    private val isAI: Boolean,
    private val transparentBitmap: Bitmap,
    private val objectBitmap: Bitmap,
    private val nonTransparentRectF: RectF,
    private val imageData: IMGImageData
) {
    suspend operator fun invoke(): CutOutViewGroup? {
        cutoutManager.isAiCutOutRunning = false
        cutoutManager.hasPendingEdit = true
        // Status is emitted before the view group is checked, so it is reported even when null is
        // returned below.
        cutoutManager.statusFlow.emit(if (isAI) Status.SUCCESS else Status.MANUAL_SUCCESS)
        val view = cutoutManager.editorView().cutOutViewGroup?.apply {
            setImage(transparentBitmap)
            setCallBack(cutoutManager.stickerTextCallBack)
        } ?: return null
        val isParametricCopy = cutoutManager.isParametricCopy
        val (absoluteRect, scaledRect) = nonTransparentRectF.let {
            view.getFrameWithPadding(objectBitmap, it)
        }
        imageData.visibleRect = absoluteRect
        val dxAndDy = view.imgView.let { imgView ->
            if (imgView.bitmapRect.isEmpty) {
                0f to 0f
            } else {
                // For example, a frame center of (300, 400) and a bitmap center of (250, 400) give
                // dx = 50 and dy = 0, while an empty bitmap rect gives no shift.
                absoluteRect.centerX() - imgView.bitmapRect.centerX() to absoluteRect.centerY() - imgView.bitmapRect.centerY()
            }
        }
        val (dx, dy) = dxAndDy
        view.imgView.let { imgView ->
            IMGStickerImageView(imgView.context).also { sticker ->
                imgView.addSticker(sticker, absoluteRect, dx, dy)
                sticker.imgData = imageData
                sticker.setBitmapWithRect(objectBitmap, scaledRect)
                sticker.bringToFront()
                sticker.setStable(false)
                // Parametric copies call hideOperationViews(false) and take the bottom-left view
                // out of the layout.
                if (isParametricCopy) {
                    sticker.hideOperationViews(false)
                    sticker.leftBottomView.visibility = View.GONE
                }
            }.apply {
                // Offsets and viewId come from the focused sticker when it is an
                // IMGStickerImageView; otherwise they come from the new sticker.
                view.offsetX = (imgView.focusSticker as? IMGStickerImageView)?.translationX ?: translationX
                view.offsetY = (imgView.focusSticker as? IMGStickerImageView)?.translationY ?: translationY
                imageData.viewId = ((imgView.focusSticker as? IMGStickerImageView) ?: this).viewId
            }
        }
        return view
    }
}
