/*
 * Serves a blurred snapshot as a BitmapLoader with no latch. Full decoding prefers the snapshot
 * file and falls back to the soft-referenced bitmap. Scaled decoding ignores the requested size
 * and returns only the in-memory bitmap, which the garbage collector may already have cleared.
 */
package com.lanbetec.photoeditor.step

import android.content.Context
import android.graphics.Bitmap
import com.lanbetec.photoeditor.imageloader.loadOriginImage
import java.lang.ref.SoftReference
import java.util.concurrent.CountDownLatch

/**
 * 模糊图 文件bitmap
 */
class Blur2Operation(
    val bitmapRef: SoftReference<Bitmap>,
    val snapshotFilePath: String
) : BitmapLoader {
    override val latch: CountDownLatch?
        get() = null

    override suspend fun decodeBitmap(context: Context): Bitmap? {
        val fileBitmap = loadOriginImage(context, snapshotFilePath)
        if (fileBitmap != null) {
            return fileBitmap
        }
        return bitmapRef.get()
    }

    override suspend fun decodeScaled(context: Context, width: Int, height: Int): Bitmap? {
        return bitmapRef.get()
    }

    override fun getFilePath(): String? {
        return snapshotFilePath
    }
}
