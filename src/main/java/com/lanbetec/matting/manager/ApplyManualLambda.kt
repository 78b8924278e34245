/*
 * Re-applies a manual cutout result to an existing sticker: the padded frame of the object's
 * visible area sets the size of the sticker's content view, then the sticker gets the new image
 * data and bitmap. It returns null, leaving the sticker unchanged, when the editor has no cutout
 * view group.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap
import android.graphics.RectF
import com.lanbetec.photoeditor.cutout.CutOutViewGroup
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.view.IMGStickerImageView

class ApplyManualLambda(
    private val cutoutManager: CutoutManager,
    private val objectBitmap: Bitmap,
    private val currentStick: IMGStickerImageView,
    private val nonTransparentRectF: RectF,
    private val imgData: IMGImageData
) {
    operator fun invoke(): CutOutViewGroup? {
        val editorView = cutoutManager.getEditorView().cutOutViewGroup ?: return null

        val (absoluteRect, scaledRect) = editorView.getFrameWithPadding(
            objectBitmap,
            nonTransparentRectF
        )
        currentStick.getRealContentView()?.let { layoutView ->
            val layoutParams = layoutView.layoutParams
            // toInt truncates, so a frame 120.7 px wide gives a view 120 px wide.
            layoutParams.width = absoluteRect.width().toInt()
            layoutParams.height = absoluteRect.height().toInt()
            layoutView.layoutParams = layoutParams
        }
        currentStick.imgData = imgData
        currentStick.Q(objectBitmap, scaledRect)
        return editorView
    }
}
