package Q3

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide's CustomViewTarget for drawables, as the targets written against its minified form extend it:
 * b() shows a drawable (the loaded one, or the error one), i() the placeholder when the load is cleared.
 */
abstract class e_2(view: View) : CustomViewTarget<View, Drawable>(view) {
    abstract fun b(drawable: Drawable?)

    abstract fun i(drawable: Drawable?)

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = b(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = b(errorDrawable)

    override fun onResourceCleared(placeholder: Drawable?) = i(placeholder)
}
