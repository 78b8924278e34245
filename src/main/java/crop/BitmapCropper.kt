package crop

import android.graphics.Bitmap

/** Cuts the chosen area out of an added image's bitmap (null when nothing is left). */
fun interface BitmapCropper {
    fun crop(bitmap: Bitmap): Bitmap?
}
