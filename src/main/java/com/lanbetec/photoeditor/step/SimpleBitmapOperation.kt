/*
 * Gives an edit step's image from a softly held in-memory bitmap or by loading its file. Sized
 * requests try memory before a scaled load, and full-size requests try the file before memory.
 */
package com.lanbetec.photoeditor.step

import android.content.Context
import android.graphics.Bitmap
import com.lanbetec.photoeditor.imageloader.loadImage
import com.lanbetec.photoeditor.imageloader.loadOriginImage
import java.lang.ref.SoftReference

open class SimpleBitmapOperation(private val bitmapFilePath: String, bitmap: Bitmap?) : EditOperation {

    /**
     * The memory copy may be reclaimed, so get() can return null even when a bitmap was passed.
     */
    private val bitmapRef = SoftReference(bitmap)

    override suspend fun getScaledBitmap(context: Context, width: Int, height: Int): Bitmap? {
        return loadBitmap(context, width, height)
    }

    override suspend fun getBitmap(context: Context): Bitmap? {
        // Non-positive sizes select the full-size branch of loadBitmap.
        return loadBitmap(context, -1, -1)
    }

    /** The bitmap while it is still held in memory. */
    fun cachedBitmap(): Bitmap? = bitmapRef.get()

    override fun getFilePath(): String? {
        return bitmapFilePath
    }

    private suspend fun loadBitmap(context: Context, width: Int, height: Int): Bitmap? {
        // A sized request prefers the cached bitmap; a full request prefers the file
        if (width > 0 && height > 0) {
            return bitmapRef.get() ?: loadImage(this.bitmapFilePath, context, width, height)
        }
        return loadOriginImage(context, this.bitmapFilePath) ?: bitmapRef.get()
    }

}
