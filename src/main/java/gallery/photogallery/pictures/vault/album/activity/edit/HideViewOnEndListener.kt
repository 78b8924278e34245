/*
 * Animator listener that hides the editor's bottom frame and then runs the supplied callback when
 * an animation ends.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.dispatch9.ActionDispatcher3
import android.animation.Animator
import android.view.View
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

class HideViewOnEndListener(
    private val binding: ActivityEditorBinding,
    private val callback: () -> Any?
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        val activityEditorBinding = binding
        activityEditorBinding.run {
            // Also runs after a cancel, since Animator calls onAnimationEnd after
            // onAnimationCancel. INVISIBLE keeps the frame's layout space.
            bottomFrame.visibility = View.INVISIBLE
            // The callback's return value is discarded.
            callback.invoke()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
