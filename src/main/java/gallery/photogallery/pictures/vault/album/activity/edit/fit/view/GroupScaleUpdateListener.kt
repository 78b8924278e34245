/*
 * Applies each frame of a float ValueAnimator to the image group's scale, the same on both axes,
 * so the group keeps its proportions.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.animation.ValueAnimator
import com.lanbetec.photo.component.edit.composite.view.CompositeImageGroup

/** Scales the image group evenly to the animated value. */
class GroupScaleUpdateListener(
    private val compositeImageGroup: CompositeImageGroup
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Needs a float animator; other value types fail this cast.
        val scale = animation.animatedValue as Float
        compositeImageGroup.scaleX = scale
        compositeImageGroup.scaleY = scale
    }
}
