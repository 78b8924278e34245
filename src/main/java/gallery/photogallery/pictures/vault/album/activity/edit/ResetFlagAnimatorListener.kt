/*
 * Clears the panel animator's panelAnimating flag when an animation ends and then runs the
 * dispatcher callback.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import app.dispatch9.ActionDispatcher3

class ResetFlagAnimatorListener(private val owner: EditorPanelAnimator, private val callback: ActionDispatcher3) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // The flag is cleared first, so any check of panelAnimating made from the callback already
        // sees false.
        owner.panelAnimating = false
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
