/*
 * Adapts a ListAnimationTask into an AnimatorListener that runs the task when an animation ends.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.animation.Animator
import app.dispatch9.ListAnimationTask

internal class AnimationEndCallback(val endAction: ListAnimationTask): Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        endAction()
    }

    /**
     * Cancelling an animator is followed by onAnimationEnd, so endAction still runs after a
     * cancel.
     */
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
