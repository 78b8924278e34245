/*
 * An animation update listener that does nothing on each frame.
 */
package phone.cleaner.cache.junk.clean

import android.animation.ValueAnimator

class EmptyAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {}
}
