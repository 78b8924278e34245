/*
 * Animator listener that makes every view in the list fully opaque (alpha 1) when an animation
 * ends, without touching visibility. An empty list does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import android.view.View

class ShowViewsOnEndListener(
    private val views: List<View>
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        for ( view in views ) {
            view.setAlpha(1.0f)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }
}
