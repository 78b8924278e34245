/*
 * Relays one view's move animation to its batch: the start is reported, a cancel clears the
 * translation on the moved axes, and the end reports the holder finished.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

/** Ends one move of [animator]: a cancelled move snaps back into place; the end is reported. */
class MoveAnimatorListener(
    private val animator: AnimatorBatch,
    private val holder: RecyclerView.ViewHolder,
    private val deltaX: Int,
    private val view: View,
    private val deltaY: Int,
    private val animation: ViewPropertyAnimator,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(anim: Animator) {
        animator.dispatchMoveStarting(holder)
    }

    override fun onAnimationCancel(anim: Animator) {
        // Only the axes that moved are reset; the Animator calls end after cancel, so a cancelled
        // move still reports its finish.
        if (deltaX != 0) view.translationX = 0f
        if (deltaY != 0) view.translationY = 0f
    }

    override fun onAnimationEnd(anim: Animator) {
        // The listener is detached first because view.animate() hands back the same animator,
        // which would otherwise call it for the view's next animation.
        animation.setListener(null)
        animator.dispatchMoveFinished(holder)
        animator.animatingHolders.remove(holder)
        animator.dispatchFinishedWhenDone()
    }
}
