/*
 * Passes each frame's animated value to the callback as an Int, so the animator must produce Int
 * values or the cast throws.
 */
package app.util

import android.animation.ValueAnimator

internal class IntUpdateListener(
    private val callback: (Int) -> Unit
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        java.util.Objects.toString(valueAnimator.animatedValue)
        callback(valueAnimator.animatedValue as Int)
    }
}
