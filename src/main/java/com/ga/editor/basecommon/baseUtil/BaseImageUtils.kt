/*
 * Decodes image files into bitmaps bounded by a requested size and applies the EXIF rotation,
 * alongside helpers for mirroring, matrix transforms and silhouette masks. decodeBitmapFile reads
 * the rotation with readExifRotation, then decodes through ImageDecoder or falls back to
 * decodeSampledBitmap. decodeSampledBitmap chains calculateInSampleSize for a power-of-two
 * subsample, calculateTargetSize for the final fit, and one matrix for scaling and rotation. Sizes
 * from calculateTargetSize are rounded up to even numbers by makeEven.
 */
package com.ga.editor.basecommon.baseUtil

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.Size
import app.exif.ExifAttributes
import app.ui3.ResizeDecodeListener
import com.selvovan.util.ViewFinder
import java.io.File

object BaseImageUtils {
    @JvmStatic
    fun decodeSampledBitmap(
        rotation: Int,
        reqWidth: Int,
        reqHeight: Int,
        path: String,
    ): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // The first pass only reads the dimensions; a file that cannot be read reports no positive
        // size and yields null.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        // A 90 or 270 rotation swaps the box so it limits the unrotated source: reqWidth 1080,
        // reqHeight 1920 and rotation 90 give 1920x1080, which becomes 1080x1920 once rotated.
        val expectSize = if (rotation % 180 == 0) {
            Size(reqWidth, reqHeight)
        } else {
            Size(reqHeight, reqWidth)
        }
        options.inSampleSize = calculateInSampleSize(
            options.outWidth, options.outHeight, expectSize
        )
        options.inJustDecodeBounds = false
        val original = BitmapFactory.decodeFile(path, options) ?: return null
        // Subsampling only divides by powers of two, so the decoded bitmap can still exceed the
        // box; one filtered createBitmap then scales it to the fit size and rotates it. Because
        // makeEven rounds up, the fit can be one pixel over an odd box side.
        return if (original.width > expectSize.width || original.height > expectSize.height) {
            val fitSize = calculateTargetSize(
                original.width, original.height, expectSize.width, expectSize.height, false
            )
            val matrix = Matrix()
            val w = original.width
            val h = original.height
            if (w != fitSize.width || h != fitSize.height) {
                matrix.postScale(fitSize.width / w.toFloat(), fitSize.height / h.toFloat())
            }
            if (rotation != 0) {
                matrix.postRotate(rotation.toFloat())
            }
            Bitmap.createBitmap(original, 0, 0, w, h, matrix, true)
        } else if (rotation != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            transformBitmap(original, matrix)
        } else {
            original
        }
    }

    @JvmStatic
    fun extractSilhouette(bitmap: Bitmap): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        return try {
            val outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val outPixels = IntArray(width * height)
            // 完全不透明的像素置为透明，其余像素置为黑色
            for (i in outPixels.indices) {
                val alpha = (pixels[i] ushr 24) and 0xFF
                outPixels[i] = if (alpha == 255) 0 else 0xFF000000.toInt()
            }
            outBitmap.setPixels(outPixels, 0, width, 0, 0, width, height)
            outBitmap
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun calculateInSampleSize(
        bitmapWidth: Int, bitmapHeight: Int, reqSize: Size,
    ): Int {
        val reqW = reqSize.width
        val reqH = reqSize.height
        if (bitmapWidth == -1 || bitmapHeight == -1) {
            return 1
        }
        // Doubles the divisor until the pixel count is at most twice the requested area and each
        // side at most twice its limit. For 4000x3000 into 1000x1000, 12,000,000 and then
        // 3,000,000 pixels exceed 2,000,000, so 4 is returned, decoding to 1000x750. With a zero
        // limit the loop runs until size exceeds both sides.
        val reqMaxCount = reqW * reqH * 2
        var size = 1
        while ((bitmapWidth * bitmapHeight) / (size * size) > reqMaxCount
            || bitmapHeight / size > reqH * 2
            || bitmapWidth / size > reqW * 2
        ) {
            size *= 2
        }
        return size
    }

    @JvmStatic
    fun calculateTargetSize(
        bitmapWidth: Int, bitmapHeight: Int, reqWidth: Int, reqHeight: Int, keepAspectRatio: Boolean,
    ): Size {
        return if (keepAspectRatio) {
            if (bitmapWidth <= 0 || bitmapHeight <= 0) return Size(0, 0)
            if (reqWidth <= 0 || reqHeight <= 0) return Size(bitmapWidth, bitmapHeight)
            // requestedAspect is the source's width-to-height ratio; the binding side of the box
            // is kept and the other side follows it. For 3000x4000 into 1000x1000 the ratio is
            // 0.75, so the width becomes round(1000 × 0.75) = 750, giving 750x1000. Smaller
            // sources are scaled up to the box.
            val requestedAspect = bitmapWidth.toFloat() / bitmapHeight.toFloat()
            val reqAspect = reqWidth.toFloat() / reqHeight.toFloat()
            var startX = reqWidth
            var startY = reqHeight
            if (requestedAspect > reqAspect) {
                startY = ViewFinder.roundToInt(startX.toFloat() / requestedAspect)
            } else {
                startX = ViewFinder.roundToInt(startY.toFloat() * requestedAspect)
            }
            Size(startX.makeEven(), startY.makeEven())
        } else {
            // Each source side is compared with its matching limit and the larger ratio is used. For
            // 4000x3000 into 1000x1000, the scale is 4000/1000 = 4, giving 1000x750.
            val scaleFactor = if (bitmapWidth <= 0 || bitmapHeight <= 0 || reqWidth <= 0 || reqHeight <= 0) {
                // Any non-positive side leaves the scale at 1, so the source size is returned,
                // made even. Both sides share one factor, and sources smaller than the box are
                // scaled up.
                1f
            } else if (bitmapWidth.toFloat() / reqWidth.toFloat() > bitmapHeight.toFloat() / reqHeight.toFloat()) {
                bitmapWidth.toFloat() / reqWidth.toFloat()
            } else {
                bitmapHeight.toFloat() / reqHeight.toFloat()
            }
            val desiredWidth = (bitmapWidth / scaleFactor).toInt().makeEven()
            val desiredHeight = (bitmapHeight / scaleFactor).toInt().makeEven()
            Size(desiredWidth, desiredHeight)
        }
    }

    // The same helpers under the names other callers use
    @JvmStatic
    fun calculateFitSize(bitmapWidth: Int, bitmapHeight: Int, reqWidth: Int, reqHeight: Int, keepAspectRatio: Boolean): Size =
        calculateTargetSize(bitmapWidth, bitmapHeight, reqWidth, reqHeight, keepAspectRatio)

    @JvmStatic
    fun scaleSize(bitmapWidth: Int, bitmapHeight: Int, reqWidth: Int, reqHeight: Int, keepAspectRatio: Boolean): Size =
        calculateTargetSize(bitmapWidth, bitmapHeight, reqWidth, reqHeight, keepAspectRatio)

    @JvmStatic
    fun flipBitmap(originalBitmap: Bitmap): Bitmap = flipHorizontal(originalBitmap)

    @JvmStatic
    fun toSilhouette(bitmap: Bitmap): Bitmap? = extractSilhouette(bitmap)

    @JvmStatic
    fun Int.makeEven(): Int {
        // Odd values go up by one, so 751 becomes 752 and -3 becomes -2.
        return if (this % 2 == 0) this else (this + 1)
    }

    @JvmStatic
    fun decodeBitmapFile(reqWidth: Int, reqHeight: Int, filePath: String): Bitmap? {
        if (filePath.isEmpty()) return null
        return try {
            val rotation = readExifRotation(filePath)
            // On Android Q and later, ImageDecoder is tried unless the rotation is 270. Older
            // versions and a 270 rotation always use decodeSampledBitmap, which rotates by hand.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && rotation != 270) {
                kotlin.runCatching {
                    val source = ImageDecoder.createSource(File(filePath))
                    ImageDecoder.decodeBitmap(
                        source, ResizeDecodeListener(reqWidth, reqHeight)
                    )
                }.onFailure {
                    // The non-local return hands back the fallback decode, so getOrNull only
                    // yields an ImageDecoder result.
                    return decodeSampledBitmap(rotation, reqWidth, reqHeight, filePath)
                }.getOrNull()
            } else {
                decodeSampledBitmap(rotation, reqWidth, reqHeight, filePath)
            }
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun readExifRotation(path: String): Int {
        // Any other Orientation value, the default 1 when the tag is absent, or a failure opening
        // the file gives 0.
        return try {
            val tryExif = ExifAttributes(path)
            // EXIF 方向值 6/3/8 分别对应旋转 90/180/270 度
            when (tryExif.getAttributeInt("Orientation", 1)) {
                6 -> 90

                3 -> 180

                8 -> 270

                else -> 0
            }
        } catch (e: Throwable) {
            0
        }
    }

    @JvmStatic
    fun flipHorizontal(originalBitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.preScale(-1f, 1f)
        return Bitmap.createBitmap(
            originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true
        )
    }

    @JvmStatic
    fun transformBitmap(bitmap: Bitmap, matrix: Matrix): Bitmap {
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        matrix.mapRect(rect)
        // The output size is the source rectangle mapped through the matrix, and postTranslate
        // moves that rectangle to the origin, which also changes the caller's matrix. Rotating
        // 400x300 by 90 maps it to left -300 and top 0, so the target is 300x400 and the drawing
        // shifts by 300 on x.
        val width = rect.width().toInt()
        val height = rect.height().toInt()
        matrix.postTranslate(-rect.left, -rect.top)
        
        // 确保 bitmap config 不为 null
        val bitmapConfig = bitmap.config ?: Bitmap.Config.ARGB_8888
        
        return try {
            val target = Bitmap.createBitmap(width, height, bitmapConfig)
            target.setHasAlpha(bitmap.hasAlpha())
            val canvas = Canvas(target)
            canvas.drawBitmap(bitmap, matrix, Paint())
            canvas.setBitmap(null)
            target
        } catch (e: OutOfMemoryError) {
            // 如果 OOM，返回原图，不进行变换
            bitmap
        }
    }
}
