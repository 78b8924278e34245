package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import P3.g_2
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.lib.magictransition.MagicBitmapTransformation
import com.lib.magictransition.MagicDownsampleStrategy

fun loadThumbnailBitmap(
    thumbnailWidth: Int, thumbnailHeight: Int, context: Context, imagePath: String?
): Bitmap? {
    val options =
        g_2().g(MagicDownsampleStrategy.instance)
            .C(MagicBitmapTransformation(), true).p(thumbnailWidth, thumbnailHeight)
    // Any load failure yields no thumbnail instead of an error
    return try {
        Glide.with(context).i().M(imagePath).a(options)
            .N(Int.MIN_VALUE, Int.MIN_VALUE).get()
    } catch (_: Exception) {
        null
    }
}
