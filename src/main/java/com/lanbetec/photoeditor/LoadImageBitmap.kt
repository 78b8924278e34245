/*
 * Loads the editor's source image, either at full resolution or scaled down to a cap that depends
 * on the device level. The image bounds are read first, then small images load as they are and
 * larger ones get a power-of-two sample size. If the loader returns null, the Glide memory cache
 * is cleared on the main thread and two sampled decodes follow, the second at 70% of maxSize.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.lanbetec.photoeditor.imageloader.loadImage
import com.lanbetec.photoeditor.imageloader.loadOriginImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RealPhotoEditor.loadImageBitmap(needOriginal: Boolean): Bitmap? {
    var bitmap: Bitmap?
    if (needOriginal) {
        bitmap = loadOriginImage(context, imagePath)
    } else {
        val options = BitmapFactory.Options()
        // Only the dimensions are read into options, and no pixels are allocated.
        options.inJustDecodeBounds = true
        val filePath = imagePath
        BitmapFactory.decodeFile(filePath, options)
        var originW = options.outWidth
        var originH = options.outHeight
        val context = context
        val deviceLevel = MobileUtils.getDeviceLevel(context)
        val maxSize = if (deviceLevel == 0) 1024 else 2048
        val maximumScale = if (deviceLevel == 0) 1f else 1.5f
        if (originW < maxSize && originH < maxSize) {
            bitmap = loadOriginImage(
                context,
                filePath
            )
        } else {
            //缩小到指定尺寸
            var inSampleSize = 1
            // Take deviceLevel 1 (cap 2048, scale 1.5) and a 6000x4000 image. Sample 1 gives
            // 4000x2666, which is too big, while sample 2 gives 2000x1333, which fits. The loader
            // then receives 3000x2000, because the dimensions are divided only by inSampleSize.
            while (true) {
                val scale = inSampleSize * maximumScale
                if ((originH / scale).toInt() <= maxSize && (originW / scale).toInt() <= maxSize) {
                    break
                }
                inSampleSize *= 2
            }
            originW /= inSampleSize
            originH /= inSampleSize

            //依然缩小到指定尺寸
            bitmap = loadImage(
                filePath,
                context,
                originW,
                originH
            )
        }
    }
    if (bitmap != null) {
        return bitmap
    }
    withContext(Dispatchers.Main) { clearGlideCache() }
    // Here maxSize is the editor's own property, since the local cap declared in the else branch
    // is out of scope.
    bitmap = decodeSampledBitmap(context, imagePath, maxSize)
    if (bitmap != null) {
        return bitmap
    }
    bitmap = decodeSampledBitmap(context, imagePath, (maxSize * 0.7f).toInt())
    return bitmap
}

private fun RealPhotoEditor.clearGlideCache() {
    // clearMemory() must be called on the main thread
    Glide.get(context).clearMemory()
}
