/*
 * Animator update listener that applies the animator's current value to both scale axes of a
 * CompositeImageGroup, so the group scales uniformly on every frame.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.animation.ValueAnimator
import animutils.AnimatorValues
import com.lanbetec.photo.component.edit.composite.view.CompositeImageGroup

class ScaleAnimatorListener(private val view: CompositeImageGroup) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (AnimatorValues.animatedValue(
            "",
            "",
            animation
        ) as Float).let {
            // The as Float cast throws if the animated value is not a Float.
            view.scaleY = it
            view.scaleX = it
        }
    }
}
