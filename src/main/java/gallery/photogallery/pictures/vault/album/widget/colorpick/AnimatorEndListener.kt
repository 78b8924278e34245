/*
 * Decides what happens when a ColorFunction view's animation finishes: hide it and report its
 * color, unless a touch is in progress.
 */
package gallery.photogallery.pictures.vault.album.widget.colorpick

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

class AnimatorEndListener(
    val view: ColorFunction,
    val animator: ObjectAnimator
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // A touch still in progress keeps the view shown and skips the color report.
        if (view.touching) {
            animator.cancel()
            return
        }
        view.visibility = View.GONE
        view.mListener?.onColorSelected(view.color)
    }
}
