package gallery.photogallery.pictures.vault.album.activity.subscription

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import target.ImageTarget
import transition.ViewTransition

internal class SuccessForOppoImageTarget(private val activity: SubscriptionSuccessForOppoActivity) :
    ImageTarget<Any>() {
    override fun onResourceReady(resource: Any, transition: ViewTransition<in Any>?) {
        with((activity.binding)) {
            imageView1.setImageDrawable(resource as Drawable)
            if (resource is Animatable) {
                resource.stop()
                resource.start()
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
