/*
 * Two suspend helpers decode a source string into a Bitmap with Glide on the IO dispatcher,
 * blocking that worker on the future's get. Both skip the memory and disk caches, prefer ARGB_8888
 * and cap the decoded size through MaxSizeDownsampleStrategy. Any exception during loading yields
 * null. loadImage decodes toward a given width and height, while loadOriginImage asks for the
 * source's own size.
 */
package com.lanbetec.photoeditor.imageloader

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Width and height are the decode target, which the downsample strategy shrinks further when
 * either side exceeds the max texture size.
 */
suspend fun loadImage(source: String, context: Context, width: Int, height: Int): Bitmap? {
    return withContext(Dispatchers.IO) {
        var image: Bitmap? = null
        try {
             val imageRequest: RequestOptions = RequestOptions()
                 .skipMemoryCache(true)
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                 .format(DecodeFormat.PREFER_ARGB_8888)
                 .downsample(MaxSizeDownsampleStrategy());

            image = Glide.with(context)
                .asBitmap()
                .load(source)
                .apply(imageRequest)
                .submit(width, height)
                .get()
        } catch (e: Exception) {
        }
        // Stays null when the request throws.
        image
    }
}

/**
 * Same request as loadImage but without a target size, so only the downsample strategy limits the
 * result.
 */
suspend fun loadOriginImage(context: Context, source: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        var image: Bitmap? = null
        try {
            val imageRequest: RequestOptions = RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .downsample(MaxSizeDownsampleStrategy())


            image = Glide.with(context)
                .asBitmap()
                .load(source)
                .apply(imageRequest)
                // 原始尺寸 (Target.SIZE_ORIGINAL)
                .submit(
                    Int.MIN_VALUE,
                    Int.MIN_VALUE
                )
                .get()
        } catch (e: Exception) {
        }
        image
    }
}
