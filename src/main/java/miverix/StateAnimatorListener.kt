/*
 * Hides the end state's visible views while the drawable paints the transition over them; on end
 * or cancel it shows them and resets, unless cancelAnimation(false) is holding ready at false.
 */
package miverix

import android.animation.Animator

class StateAnimatorListener(private val drawable: SpanAnimationDrawable) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        drawable.setViewsVisible(false)
    }

    override fun onAnimationEnd(animation: Animator) {
        drawable.setViewsVisible(true)
        drawable.reset()
    }

    override fun onAnimationCancel(animation: Animator) {
        drawable.setViewsVisible(true)
        drawable.reset()
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
