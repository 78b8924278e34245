/*
 * A Glide transformation that scales a bitmap by one uniform factor into a pooled bitmap and never
 * enlarges it. The factor follows the same rule as MagicDownsampleStrategy.getScaleFactor. All
 * instances compare equal, share a constant hash and write the same fixed key bytes, so Glide
 * treats every instance as the same transformation when it builds cache keys.
 */
package com.lib.magictransition

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import java.security.MessageDigest
import kotlin.concurrent.withLock
import kotlin.math.max
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import app.math.MathUtils

class MagicBitmapTransformation : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }


    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        var transformed = toTransform
        val paint = MagicPaints.paint

        // An input that already has the exact target size is returned unchanged.
        if (transformed.width == outWidth && transformed.height == outHeight) {
            return transformed
        }

        val sourceWidth = transformed.width.toFloat()
        val sourceHeight = transformed.height.toFloat()
        // Very long images are scaled to half
        val ratioFactor =
            if (sourceHeight > sourceWidth * 6f || sourceWidth > sourceHeight * 6f) 0.5f else 1f
        // The larger of the two ratios is used, so the result covers the target, capped at 1; for
        // example, 1000x4000 to 500x500 gives max(0.5, 0.125) = 0.5, while 1000x8000, being over
        // six times taller than wide, gives max(0.5, 0.0625) * 0.5 = 0.25.
        val outPercentage = MathUtils.min(
            max(
                outWidth / sourceWidth,
                outHeight / sourceHeight
            ) * ratioFactor, 1f
        )
        val outWidthPercent = Math.round(transformed.width * outPercentage)
        val outHeightPercent = Math.round(transformed.height * outPercentage)
        // If rounding leaves the size unchanged, as with a factor of 1, no new bitmap is allocated
        // and the input is returned.
        if (transformed.width == outWidthPercent && transformed.height == outHeightPercent) {
            return transformed
        }

        // The pooled size truncates, unlike the rounded check above, so it can be one pixel
        // smaller than the rounded size; a null source config falls back to ARGB_8888.
        val newBitmap = pool.get(
            (transformed.width * outPercentage).toInt(),
            (transformed.height * outPercentage).toInt(),
            transformed.config ?: Bitmap.Config.ARGB_8888)
        newBitmap.setHasAlpha(transformed.hasAlpha())

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(outPercentage, outPercentage)
        // Drawing runs under Glide's bitmap drawable lock, and clearing the canvas bitmap
        // afterwards leaves the canvas holding no reference to the pooled bitmap.
        TransformationUtils.getBitmapDrawableLock().withLock {
            val canvas = Canvas(newBitmap)

            canvas.drawBitmap(transformed, scaleMatrix, paint)

            canvas.setBitmap(null)
        }

        transformed = newBitmap

        return transformed
    }

    /**
     * Any two instances are equal, which matches the constant hashCode and the fixed key bytes.
     */
    override fun equals(other: Any?): Boolean {
        return other is MagicBitmapTransformation
    }

    override fun hashCode(): Int {
        return -1972787717
    }

    companion object {
        private val ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.ImageProviderBitmapTransformation"
                .toByteArray(Charsets.UTF_8)
    }
}
