/*
 * When the collapse animation ends, clears the view's animating flag so option clicks work again,
 * then calls restoreSelection to drop the inserted lookup items and refresh the list.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.animation.Animator

class RatioAnimationEndListener(
    private val ratioView: RatioSelectedView,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        ratioView.isAnimating = false
        RatioSelectedView.restoreSelection(ratioView)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
