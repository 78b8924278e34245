/*
 * Animator listener that makes the given container invisible and then runs the callback when an
 * animation ends. Start, repeat and cancel are ignored.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.dispatch9.ActionInvoker3
import android.animation.Animator
import android.view.View
import android.view.ViewGroup

class HideContainerOnEndListener(
    private val container: ViewGroup,
    private val callback: ActionInvoker3,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        // A cancelled Animator still delivers onAnimationEnd, so this also runs after a cancel.
        // INVISIBLE keeps the container's layout space, and it is set before the callback runs.
        container.visibility = View.INVISIBLE
        callback.invoke()
    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }

}
