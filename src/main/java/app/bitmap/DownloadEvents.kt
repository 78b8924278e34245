package app.bitmap

import android.graphics.Bitmap
import android.graphics.Matrix

/** The bitmap step of the downloaded ad-icon task: a copy of a bitmap scaled by two factors. */
object DownloadEvents {
    /** [bitmap] scaled by [scaleX] and [scaleY] (filtered); null when the result would be empty. */
    @JvmStatic
    fun scale(bitmap: Bitmap, scaleX: Float, scaleY: Float): Bitmap? {
        if ((bitmap.width * scaleX).toInt() <= 0 || (bitmap.height * scaleY).toInt() <= 0) return null
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
