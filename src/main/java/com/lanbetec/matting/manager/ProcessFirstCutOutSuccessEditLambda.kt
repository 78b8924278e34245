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
    /**
     * The flags and status are updated first, so they are emitted even when the view group is
     * missing and null is returned.
     */
    suspend operator fun invoke(): CutOutViewGroup? {
        cutoutManager.isAiCutOutRunning = false
        cutoutManager.hasPendingEdit = true
        cutoutManager.statusFlow.emit(if (isAI) Status.SUCCESS else Status.MANUAL_SUCCESS)
        val view = cutoutManager.getEditorView().cutOutViewGroup?.apply {
            setImage(transparentBitmap)
            setCallBack(cutoutManager.stickerCallback)
        } ?: return null
        val isParametricCopy = cutoutManager.isParametricCopy
        val (absoluteRect, scaledRect) = nonTransparentRectF.let {
            view.getFrameWithPadding(objectBitmap, it)
        }
        imageData.visibleRect = absoluteRect
        val dxAndDy = view.imgView.let { imgView ->
            if (imgView.g.c == null || absoluteRect == null) {
                0f to 0f
            } else {
                absoluteRect.centerX() - imgView.g.c.centerX() to absoluteRect.centerY() - imgView.g.c.centerY()
            }
        }
        val (dx, dy) = dxAndDy
        view.imgView.let { imgView ->
            IMGStickerImageView(imgView.context).also { sticker ->
                imgView.a(sticker, absoluteRect, dx, dy)
                sticker.imgData = imageData
                sticker.Q(objectBitmap, scaledRect)
                sticker.N()
                sticker.M(false)
                // Parametric copies also hide the sticker's left-bottom view.
                if (isParametricCopy) {
                    sticker.x()
                    sticker.leftBottomView.visibility = View.GONE
                }
            }.apply {
                // Offsets and view id come from the image view when present, falling back to the
                // new sticker.
                view.offsetX = imgView.imageView?.translationX ?: translationX
                view.offsetY = imgView.imageView?.translationY ?: translationY
                imageData.viewId = (imgView.imageView ?: this).viewId
            }
        }
        return view
    }
}
