/*
 * Image target that feeds loaded bitmaps or drawables into a subsampling scale view, turning jump
 * reset off around each setImage call.
 */
package gallery.photogallery.pictures.vault.album.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.lib.subscaleview.SubsamplingScaleImageView
import target.ImageTarget

class SubsamplingImageTarget(private val imageView: SubsamplingScaleImageView) : ImageTarget(imageView) {
    override fun setBitmap(bitmap: Bitmap?) {
        imageView.setJumpReset(false)
        bitmap?.let { imageView.setImage(it) }
        // After each call jump reset is on, whatever it was before; null input only toggles it.
        imageView.setJumpReset(true)
    }

    override fun setDrawable(drawable: Drawable?) {
        imageView.setJumpReset(false)
        drawable?.let {
            imageView.setImage(it)
        }
        imageView.setJumpReset(true)
    }
}
