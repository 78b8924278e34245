/*
 * Glide bitmap transformation that applies one of several fixed flip-and-rotate matrices chosen by
 * flipMode, or otherwise a plain rotation by degrees.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RotateFlipTransform(val degrees: Int, val flipMode: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix()
        // flipMode 2, 4, 5 and 7 each select a fixed matrix and ignore degrees; any other value
        // falls back to rotating by degrees.
        when (flipMode) {
            2 -> {
                matrix.setScale(-1f, 1f)
            }

            4 -> {
                matrix.setRotate(180f)
                // postScale negates x after the rotation, so each point is rotated first and
                // mirrored second.
                matrix.postScale(-1f, 1f)
            }

            5 -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }

            7 -> {
                matrix.setRotate(270f)
                matrix.postScale(-1f, 1f)
            }

            else -> {
                if (degrees == 0) {
                    // With no rotation the input bitmap itself is returned and no new bitmap is
                    // made.
                    return toTransform
                }
                matrix.postRotate(degrees.toFloat())
            }
        }
        // createBitmap sizes the result to the transformed bounds, so 90 or 270 degrees swap width
        // and height; filter true smooths the resampling.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Both parameters go into the key, so each degrees and flipMode pair gets its own cache
        // entry.
        messageDigest.update("app.image2.RotateFlipTransform $degrees $flipMode".toByteArray(Charsets.UTF_8))
    }
}
