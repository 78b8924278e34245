/*
 * Decodes a sticker image within a fraction of the screen size, using the current image path and
 * falling back to the original one when it is null.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import android.util.Size
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import me.selnotec.imaging.core.IMGImageData

private fun IMGImageData.getCurrentImagePath(): String? = currentImagePath
private fun IMGImageData.getOriginalImgPath(): String = originalImgPath

/**
 * [RealPhotoEditor.loadStickerBitmap] 中按屏幕尺寸解码贴纸图片的部分。
 */
internal suspend fun RealPhotoEditor.loadStickerBitmapBlock(data: IMGImageData): Bitmap? {
    val displayType = MobileUtils.getDisplayType(context)
    val context = this.context
    val path = data.getCurrentImagePath() ?: data.getOriginalImgPath()

    // 按屏幕类型选择相对屏幕尺寸的缩放比例
    val factor = when (displayType) {
        2 -> 0.8f
        0 -> 0.4f
        else -> 0.6f
    }
    val metrics = context.getResources().getDisplayMetrics()
    // With 1080x2400 pixels and factor 0.6, the bound is 648x1440. toInt truncates any fraction.
    val bmpMaxWidth = (metrics.widthPixels * factor).toInt()
    val bmpMaxHeight = (metrics.heightPixels * factor).toInt()

    val size = Size(bmpMaxWidth, bmpMaxHeight)
    // Whatever BaseImageUtils returns for these bounds, including null, goes straight back to the
    // caller.
    return BaseImageUtils.decodeBitmapFile(
        size.width,
        size.height,
        path
    )
}
