/*
 * Writes each animated float into the drawable's progress and invalidates it, so draw repaints at
 * that fraction.
 */
package miverix

import android.animation.ValueAnimator

class FractionUpdateListener(private val drawable: SpanAnimationDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        drawable.progress = value
        drawable.invalidateSelf()
    }
}
