/*
 * Glide target that hands a loaded, failed or cleared drawable to a SubsamplingScaleImageView,
 * calling setJumpReset(true) on the view before each one.
 */
package app.image2

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lib.subscaleview.SubsamplingScaleImageView
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class SubsamplingImageTarget(val view: SubsamplingScaleImageView) : CustomViewTarget<View, Drawable>(view) {

    init {
        CommonHelper.decodeString("EG0WZ1RWDGV3", "ZcvXGTUR")
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = showDrawable(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = showDrawable(errorDrawable)

    private fun showDrawable(drawable: Drawable?) {
        view.setJumpReset(true)
        // A null drawable, such as a failure with no error drawable, leaves the view's current
        // image unchanged.
        drawable?.let { view.setImage(it) }
    }

    override fun onResourceCleared(drawable: Drawable?) {
        // Clearing follows the same steps as showDrawable, so a null placeholder also leaves the
        // view's image in place.
        view.setJumpReset(true)
        drawable?.let { view.setImage(it) }
    }
}
