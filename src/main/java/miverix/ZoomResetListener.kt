/*
 * Animator listener that, when the animation ends, sets the shared scale state's target scale back
 * to 1.
 */
package miverix

import android.animation.Animator

class ZoomResetListener(val state: ZoomTouchListener.ScaleState): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        state.targetScale = 1f
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
