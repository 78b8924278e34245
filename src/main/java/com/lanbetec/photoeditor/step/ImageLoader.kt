/*
 * Loads a step's image from a file path, and also keeps an in-memory bitmap through a soft
 * reference. The garbage collector may clear that bitmap under memory pressure, and then the image
 * is decoded from the file again.
 */
package com.lanbetec.photoeditor.step

import android.content.Context
import android.graphics.Bitmap
import com.lanbetec.photoeditor.imageloader.loadImage
import com.lanbetec.photoeditor.imageloader.loadOriginImage
import java.lang.ref.SoftReference
import java.util.concurrent.CountDownLatch

open class ImageLoader(bitmapFilePath: String, bitmap: Bitmap?) : BitmapLoader {

    @JvmField
    val filePath = bitmapFilePath

    @JvmField
    val bitmapRef = SoftReference(bitmap)

    override val latch: CountDownLatch?
        get() = null

    // A non-positive size loads the original image, falling back to the cached bitmap.
    override suspend fun decodeScaled(context: Context, width: Int, height: Int): Bitmap? {
        if (width > 0 && height > 0) {
            // The bitmap is read once into a local, so it cannot be cleared between the null check
            // and the return.
            val bitmapRef = bitmapRef.get()
            return bitmapRef ?: loadImage(filePath, context, width, height)
        }
        return loadOriginImage(context, filePath) ?: bitmapRef.get()
    }

    override suspend fun decodeBitmap(context: Context): Bitmap? {
        // Passing -1 for both sizes selects the original-image branch of decodeScaled.
        return decodeScaled(context, -1, -1)
    }

    override fun getFilePath(): String? {
        return filePath
    }

}
