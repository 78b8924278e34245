/*
 * When the ratio selection animation ends, clears the view's isAnimating flag and rebinds every
 * item of its adapter. Start, cancel and repeat do nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.animation.Animator
import android.annotation.SuppressLint

class RatioSelectedAnimatorListener(private val ratioView: RatioSelectedView) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    @SuppressLint("NotifyDataSetChanged")
    override fun onAnimationEnd(animator: Animator) {
        ratioView.isAnimating = false
        // Animator calls onAnimationEnd after a cancel as well, so this rebind also runs on
        // cancelled animations. The !! throws if the adapter is unset.
        ratioView.adapter!!.notifyDataSetChanged()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
