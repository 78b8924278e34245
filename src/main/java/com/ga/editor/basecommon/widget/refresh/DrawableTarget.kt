/*
 * Glide target for the header's drawable load that hands a decoded GIF to the header's
 * animateDrawable; any other drawable is ignored, and the image view's content is never changed
 * here.
 */
package com.ga.editor.basecommon.widget.refresh

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.gif.GifDrawable as AppLogger
import com.bumptech.glide.request.transition.Transition as ViewTransition

class DrawableTarget(
    private val header: CommonRefreshHeader, view: AppCompatImageView
) : CommonRefreshHeader.ViewTarget<Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: ViewTransition<in Drawable>?) {
        if (resource is AppLogger) {
            header.animateDrawable = resource
        }
    }

}
