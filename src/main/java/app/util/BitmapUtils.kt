package app.util

import android.graphics.Bitmap

/** Bitmap checks the cutout view makes before it draws or copies a bitmap. */
object BitmapUtils {
    /** A bitmap can be drawn when it is there and not recycled. */
    @JvmStatic
    fun isValid(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled
}
