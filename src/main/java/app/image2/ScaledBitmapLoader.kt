/*
 * Decodes an image file into a bitmap whose longer side is at most maxSize, rotated by the negated
 * rotation and flipped per flip through RotateFlipTransform, as the image decoder of a
 * SubsamplingScaleImageView. decode passes the URI's path, or else the whole URI string, and the
 * view's preferred config to decodeScaled. decodeScaled reads only the file's bounds to compute
 * the target size, then runs a blocking Glide request with that size, format and signature. Any
 * failure is logged and yields null, which decode turns into a RuntimeException.
 */
package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.signature.ObjectKey
import com.selvovan.util.ViewFinder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder
import com.ga.editor.basecommon.baseUtil.GLog
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import com.bumptech.glide.request.RequestOptions

/**
 * A glide bitmap loader loads [Bitmap]
 * with the given bounds/dimens and the decode format of the config, [Bitmap.Config.RGB_565] or else [Bitmap.Config.ARGB_8888],
 * and rotates and flips the bitmap by the given angle and flip mode
 */
class ScaledBitmapLoader(
    val rotation: Int,
    val flip: Int,
    val maxSize: Int,
    val signature: ObjectKey
) : ImageDecoder {

    init {
        CommonHelper.decodeString("", "")
    }

    override fun decode(context: Context, uri: Uri): Bitmap =
        decodeScaled(context, uri.path ?: uri.toString(), SubsamplingScaleImageView.getPreferredBitmapConfig() ?: Bitmap.Config.ARGB_8888)
            ?: throw RuntimeException("Image can't be decoded: $uri")

    fun decodeScaled(context: Context, path: String, config: Bitmap.Config): Bitmap? {
        return try {
            val r = rotation
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds only outWidth and outHeight are filled; they are not
            // positive when the file can't be read, which the fallbacks below handle.
            BitmapFactory.decodeFile(path, options)

            // For rotations such as 90 or 270 the sides are swapped to match the rotated image: a
            // 4000x3000 file with rotation 90 is treated as 3000x4000.
            val shouldSwapWidthHeight = r % 180 != 0
            val originWidth = if (shouldSwapWidthHeight) options.outHeight else options.outWidth
            val originHeight = if (shouldSwapWidthHeight) options.outWidth else options.outHeight

            // scale down so that the longer side fits in maxSize
            val maxSide = maxOf(originWidth, originHeight)
            // Example: maxSize 2048 and a longer side of 4000 give scale 0.512, so 3000x4000
            // becomes 1536x2048.
            val bitmapScale = if (maxSide <= maxSize) 1f else maxSize.toFloat() / maxSide

            // A side with no positive bound falls back to the screen size; scaled sides are
            // clamped to at least 1.
            val width = if (originWidth > 0) {
                maxOf(ViewFinder.roundToInt(originWidth * bitmapScale), 1)
            } else {
                context.resources.displayMetrics.widthPixels
            }
            val height = if (originHeight > 0) {
                maxOf(ViewFinder.roundToInt(originHeight * bitmapScale), 1)
            } else {
                context.resources.displayMetrics.heightPixels
            }
            val format = if (config == Bitmap.Config.RGB_565) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
            var requestOptions = RequestOptions().format(format).signature(signature)
                .disallowHardwareConfig()

            // -r
            val transform = RotateFlipTransform(r.unaryMinus(), flip)
            requestOptions = requestOptions.transform(transform)
            requestOptions = requestOptions.override(width, height)
            // get blocks until Glide finishes the load, so this runs off the main thread.
            Glide.with(context).asBitmap()
              .load(path).apply(requestOptions).submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
        } catch (e: Throwable) {
            GLog.e(e)
            null
        }
    }
}
