/*
 * Decodes an image file in two passes, first reading only its dimensions to choose a sample size,
 * then decoding, rotating by its EXIF orientation and shrinking to the requested size. The result
 * is then capped at the texture limit or padded to an even width, and returned keyed by its path.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.ExifInterface
import android.util.Size
import com.ga.editor.basecommon.baseUtil.RomUtils
import com.lanbetec.photoeditor.util.Utils
import fileutils.FileExtensions
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the image at [path] scaled down to [size], then limits it to [maxTextureSize]
 * and pads an odd width to an even one.
 */
internal class LoadedImageLambda(
    private val model: CollageViewModel,
    private val path: String,
    private val size: Size,
    private val maxTextureSize: Int,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): Pair<String, Bitmap>? {
        val width = size.width
        val height = size.height
        var loadedImageBitmapCallResult: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            // This pass only fills outWidth and outHeight.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            // Largest power-of-two sample size that keeps both sides above the requested size
            var sampleSize = 1
            // For a 4000x3000 file and a 1000x700 request, halving once gives 2000x1500, both
            // still larger; halving again gives a width of 1000, not above 1000, so the sample
            // size stays 2.
            while (outHeight / (sampleSize * 2) > height && outWidth / (sampleSize * 2) > width) {
                sampleSize *= 2
            }
            options.inSampleSize = sampleSize
            options.inJustDecodeBounds = false
            var decoded: Bitmap? =
                BitmapFactory.decodeFile(path, options) ?: Utils.decodeFileFallback(path, options)
            if (decoded != null) {
                val orientation =
                    try {
                        // A missing tag or an unreadable file leaves the orientation at 1, so the
                        // bitmap is not rotated.
                        ExifInterface(path).getAttributeInt("Orientation", 1)
                    } catch (e: IOException) {
                        1
                    }
                if (orientation != 1) {
                    decoded = Utils.rotateBitmap(orientation, decoded)
                }
                loadedImageBitmapCallResult = decoded
                // If either side is too large, the bitmap is stretched to exactly the requested
                // width and height, not to its own aspect ratio; if scaling throws, the unscaled
                // bitmap is kept.
                if (decoded.width > width || decoded.height > height) {
                    loadedImageBitmapCallResult =
                        try {
                            Bitmap.createScaledBitmap(decoded, width, height, true)
                        } catch (e: Throwable) {
                            decoded
                        }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            loadedImageBitmapCallResult = null
        }
        if (loadedImageBitmapCallResult != null) {
            if (FileExtensions.getExtension(path) == "gif") {
                RomUtils.romNames[0] == RomUtils.getRomInfo().name
            }
            // Both sides shrink by the same ratio; a 5000x3000 bitmap with a 4096 limit uses
            // 0.8192 and becomes 4096x2457.
            if (loadedImageBitmapCallResult.width > maxTextureSize ||
                loadedImageBitmapCallResult.height > maxTextureSize
            ) {
                val ratio =
                    maxTextureSize.toFloat() / maxOf(
                        loadedImageBitmapCallResult.width,
                        loadedImageBitmapCallResult.height,
                    )
                var int = (loadedImageBitmapCallResult.width * ratio).toInt()
                // An odd width is rounded up, but never past maxTextureSize, so an odd limit can
                // still leave an odd width.
                if (int % 2 == 1) {
                    int = minOf(int + 1, maxTextureSize)
                }
                loadedImageBitmapCallResult =
                    Bitmap.createScaledBitmap(
                        loadedImageBitmapCallResult,
                        int,
                        (loadedImageBitmapCallResult.height * ratio).toInt(),
                        true,
                    )
            } else if (loadedImageBitmapCallResult.width % 2 == 1) {
                // Pad odd widths with a transparent column
                val padded =
                    Bitmap.createBitmap(
                        loadedImageBitmapCallResult.width + 1,
                        loadedImageBitmapCallResult.height,
                        Bitmap.Config.ARGB_8888,
                    )
                // Copying the density keeps the bitmap drawn at its original scale on the canvas.
                padded.density = loadedImageBitmapCallResult.density
                val canvas = Canvas(padded)
                canvas.drawARGB(0, 0, 0, 0)
                canvas.drawBitmap(loadedImageBitmapCallResult, 0.0f, 0.0f, null)
                loadedImageBitmapCallResult = padded
            }
        }
        return loadedImageBitmapCallResult?.let { bitmap -> Pair(path, bitmap) }
    }
}
