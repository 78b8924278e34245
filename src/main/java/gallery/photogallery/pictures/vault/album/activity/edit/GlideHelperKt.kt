/*
 * Uses Glide to decode an image from a string model into an ARGB_8888 Bitmap on the IO dispatcher,
 * bypassing both memory and disk caches. load requests a given target size, while loadOrigin asks
 * for the source's original dimensions. Any exception during loading returns null instead of
 * propagating.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Application
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun String.load(context: Application, width: Int, height: Int): Bitmap? =
    withContext(Dispatchers.IO) {
        return@withContext try {
            // Because both caches are skipped, every call decodes from the source again.
            val options = RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_ARGB_8888)
            val target = Glide.with(context)
                .asBitmap()
                .load(this@load)
                .apply(options)
                .submit(width, height)
            // get blocks until the request finishes, so the body runs on Dispatchers.IO.
            target.get()
        } catch (e: Exception) {
            null
        }
    }

suspend fun String.loadOrigin(context: Application): Bitmap? = withContext(Dispatchers.IO) {
    return@withContext try {
        val options = RequestOptions().skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_ARGB_8888)
        val target = Glide.with(context)
            .asBitmap()
            .load(this@loadOrigin)
            .apply(options)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        target.get()
    } catch (e: Exception) {
        null
    }
}
