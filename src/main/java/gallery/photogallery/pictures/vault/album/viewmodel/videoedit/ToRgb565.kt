/*
 * Returns the bitmap in RGB_565, redrawing it onto a new bitmap of the same size when its config
 * differs.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

suspend fun VideoProcessViewModel.toRgb565(src: Bitmap): Bitmap {
    var src = src
    if (src.config != Bitmap.Config.RGB_565) {
        val dst: Bitmap =
            Bitmap.createBitmap(src.width, src.height, Bitmap.Config.RGB_565)
        // Any alpha is lost, since RGB_565 stores none.
        Canvas(dst).drawBitmap(src, 0.0f, 0.0f, null as Paint?)
        src = dst
    }
    return src
}
