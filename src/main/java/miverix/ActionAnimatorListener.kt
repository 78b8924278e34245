/*
 * Forwards an Animator's end and cancel events to two ScrollRestorer actions; start and repeat
 * events are ignored.
 */
package miverix

import android.animation.Animator

class ActionAnimatorListener(
    private val endAction: ScrollRestorer,
    private val cancelAction: ScrollRestorer
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        endAction.invoke()
    }

    /**
     * Animator follows a cancel with an end event, so on cancel both actions run.
     */
    override fun onAnimationCancel(animation: Animator) {
        cancelAction.invoke()
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
