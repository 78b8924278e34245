/*
 * Glide target for the Oppo success screen: the loaded drawable is shown in the activity's
 * imageView1 and, when it can animate, set running.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class SuccessForOppoImageTarget(private val activity: SubscriptionSuccessForOppoActivity) :
    CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        with((activity.binding)) {
            imageView1.setImageDrawable(resource)
            // Calling stop before start leaves an animated drawable running whether or not it was
            // already playing.
            if (resource is Animatable) {
                resource.stop()
                resource.start()
            }
        }
    }

    /**
     * Clearing the load leaves imageView1 as it is.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
