/*
 * Loads an image path into a bitmap through Glide, blocking until done, at the given thumbnail
 * size.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lib.magictransition.MagicBitmapTransformation
import com.lib.magictransition.MagicDownsampleStrategy

fun loadThumbnailBitmap(
    thumbnailWidth: Int, thumbnailHeight: Int, context: Context, imagePath: String?
): Bitmap? {
    // Downsampling, the transformation and the fixed override size all apply to this one request.
    val options =
        RequestOptions().downsample(MagicDownsampleStrategy.instance)
            .transform(MagicBitmapTransformation()).override(thumbnailWidth, thumbnailHeight)
    // Any load failure yields no thumbnail instead of an error
    return try {
        // The override size takes precedence over the original size asked for in submit; a null
        // path also ends in null.
        Glide.with(context).asBitmap().load(imagePath).apply(options)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
    } catch (_: Exception) {
        null
    }
}
