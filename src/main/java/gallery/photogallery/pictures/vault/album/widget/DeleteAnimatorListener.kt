/*
 * Forwards the end of a delete animation to the image view's move listener through onDeleteEnd;
 * start, cancel and repeat callbacks do nothing.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.animation.Animator

class DeleteAnimatorListener(private val customImageView: CustomImageView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        customImageView.getToMoveListener()?.onDeleteEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
