/*
 * Builds a bitmap from the sticker view's content view, cropped by its visible bitmap rect and
 * sized to the content bitmap's width and height. Returns null if any of these inputs is missing.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import android.graphics.Rect

import androidx.core.view.b1_2

import com.lanbetec.photoeditor.util.Utils

internal class CaptureContentBitmap(
    private val manager: AddImageManager,
    private val contentBitmap: Bitmap
) {
    suspend fun capture(): Bitmap? {
        val contentView = manager.stickerView.contentView ?: return null
        val contentViewBitmap = b1_2.a(contentView) ?: return null
        val bitmapVisibleRectF = manager.stickerView.bitmapVisibleRectF ?: return null
        val rectF = Rect()
        // roundOut floors left and top and ceils right and bottom, so 10.2..99.3 becomes 10..100
        // and no visible pixel is cut.
        bitmapVisibleRectF.roundOut(rectF)
        return Utils.cropAndScale(
            rectF, contentViewBitmap,
            contentBitmap.width, contentBitmap.height
        )
    }
}
