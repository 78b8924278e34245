package target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide bitmap target for a view that shows either a bitmap or a drawable: the loaded bitmap goes
 * to [setBitmap], the error and placeholder drawables to [setDrawable].
 */
abstract class ImageTarget(view: View) : CustomViewTarget<View, Bitmap>(view) {
    abstract fun setBitmap(bitmap: Bitmap?)

    abstract fun setDrawable(drawable: Drawable?)

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        setBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        setDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        setDrawable(placeholder)
    }
}
