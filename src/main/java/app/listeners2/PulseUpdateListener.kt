/*
 * A per-frame listener that makes the dialog's first card star visible and scales it by the
 * animated Float. Once the scale passes 1.3 it starts the chained animator, and the isStarted
 * check stops later frames from restarting it. Each frame then goes to pauseAndHideStars.
 */
package app.listeners2

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.View
import com.android.ratelib.RateUsDialog

internal class PulseUpdateListener(@JvmField val dialog: RateUsDialog, @JvmField val animator: ValueAnimator) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (dialog.cardStar1?.visibility != View.VISIBLE) {
            dialog.cardStar1?.visibility = View.VISIBLE
        }
        val animatorFactor = animation.animatedValue as Float
        dialog.cardStar1?.scaleX = animatorFactor
        dialog.cardStar1?.scaleY = animatorFactor
        if (animatorFactor > 1.3f && !animator.isStarted) {
            animator.start()
        }
        dialog.pauseAndHideStars(animation)
    }
}
