/*
 * Sets both scale axes of the composite image group to the target value when the animation ends.
 * This also runs after a cancel, so an interrupted animation still finishes at its intended scale
 * rather than an intermediate one.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lanbetec.photo.component.edit.composite.view.CompositeImageGroup

class ScaleAnimatorListener2 (
    private val compositeImageGroup: CompositeImageGroup,
    private val targetScale: Float
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        compositeImageGroup.run {
            scaleY = targetScale
            scaleX = targetScale
        }

    }
}
