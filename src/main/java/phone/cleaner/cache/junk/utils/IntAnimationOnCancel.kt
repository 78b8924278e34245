/*
 * On any Throwable, removes the animator's update listeners and then cancels it, ignoring the
 * error itself.
 */
package phone.cleaner.cache.junk.utils

import android.animation.ValueAnimator

class IntAnimationOnCancel(private val animator: ValueAnimator) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        animator.removeAllUpdateListeners()
        animator.cancel()
    }
}
