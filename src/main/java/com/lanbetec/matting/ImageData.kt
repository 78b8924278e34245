package com.lanbetec.matting

import android.graphics.Bitmap
import androidx.annotation.Keep

/** The mask the native matting fills in: its size and one alpha byte per pixel, row by row. */
@Keep
class ImageData(
    var width: Int = 0,
    var height: Int = 0,
    var data: ByteArray? = null
) {
    /** The mask as an ALPHA_8 bitmap. */
    fun convertToBitmap(): Bitmap = convertToBitmapCompat()!!.extractAlpha()

    /** The mask as an ARGB_8888 bitmap, black with the mask's alpha; null when nothing was filled in. */
    fun convertToBitmapCompat(): Bitmap? {
        val bytes = data ?: return null
        if (width <= 0 || height <= 0 || bytes.size < width * height) return null
        val pixels = IntArray(width * height) { (bytes[it].toInt() and 0xFF) shl 24 }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
