/*
 * Renders a Drawable into a Bitmap of a requested size. A BitmapDrawable's own bitmap is returned
 * when the sizes match, or scaled with filtering when they differ. Any other Drawable is drawn
 * onto a new ARGB_8888 bitmap.
 */
package app.graphics.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun drawableToBitmap(
    width: Int,
    height: Int,
    drawable: Drawable,
): Bitmap {
    if (drawable is BitmapDrawable) {
        if (drawable.bitmap == null) {
            throw IllegalArgumentException("bitmap is null")
        }
        // On an exact size match the drawable's own bitmap object is returned, so drawing into the
        // result changes what the drawable shows.
        if (width == drawable.bitmap.width && height == drawable.bitmap.height) {
            return drawable.bitmap
        } else {
            return Bitmap.createScaledBitmap(
                drawable.bitmap,
                width,
                height,
                true
            )
        }
    } else {
        val oldBounds = drawable.bounds
        val oldL = oldBounds.left
        val oldT = oldBounds.top
        val oldR = oldBounds.right
        val oldB = oldBounds.bottom
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The bounds are set to the target size so the drawable fills the whole canvas; e.g.
        // bounds of 10,10,50,50 become 0,0,width,height while drawing.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        // Restores the caller's bounds so that rendering here leaves the drawable's layout
        // unchanged.
        drawable.setBounds(oldL, oldT, oldR, oldB)
        return bitmap
    }
}

/**
 * Defaults to the drawable's intrinsic size, so callers may pass one dimension or neither.
 */
inline fun Drawable.drawableToBitmapOrIntrinsic(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
): Bitmap {
    return drawableToBitmap(width, height, this)
}
