/*
 * Wraps another drawable and reports the given size as both intrinsic width and height, leaving
 * drawing to the wrapped drawable.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

class FixedSizeDrawable(drawable: Drawable?, private val size: Int) :
    DrawableWrapper(drawable) {
    override fun getIntrinsicWidth(): Int = size
    override fun getIntrinsicHeight(): Int = size
}
