/*
 * An animator listener that drives a MagicFrameLayout's alpha and its progress callbacks from each
 * frame. isOpen selects the open or the dismiss callback and is passed on to updateStaterProgress.
 * The animator must produce Float values or the cast throws.
 */
package com.lib.magictransition

import android.animation.ValueAnimator

class MagicAnimationUpdater(val isOpen: Boolean, val layout: MagicFrameLayout) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {

        val progress = valueAnimator.animatedValue as Float
        // alpha runs 0 to 1 when opening and 1 to 0 when dismissing, while the
        // callbacks get the raw value.
        layout.alpha = if (isOpen) progress else 1 - progress

        when (isOpen) {
            true -> {
                layout.doOnOpenUpdate?.invoke(progress)
                layout.updateStaterProgress?.invoke(progress, true)
            }
            else -> {
                layout.doOnDismissUpdate?.invoke(progress)
                layout.updateStaterProgress?.invoke(progress, false)
            }
        }

        // Redraws the layout after each frame so the new alpha and callback changes show.
        layout.invalidate()
    }
}
