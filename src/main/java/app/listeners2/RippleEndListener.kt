/*
 * When the animation it listens to ends, plays a two-ring ripple on the dialog's starRipple view,
 * if there is one, and hides the star views. The four animators all run for 500 ms with
 * deceleration. Only the two scale animators start here. The alpha animators are handed to
 * RippleResetListener and started later through it.
 */
package app.listeners2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.W_2
import com.android.ratelib.RateUsDialog

internal class RippleEndListener(@JvmField val dialog: RateUsDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val starRipple = dialog.starRipple
        if (starRipple != null) {
            val dialogHolder = DialogHolder(dialog)
            // Inner progress moves from 0.45 to 0.67 and outer progress from 0.3 to 1. The alpha
            // ranges are set two lines below.
            val innerScaleAnimator = ValueAnimator.ofFloat(0.45f, 0.67f)
            val outerScaleAnimator = ValueAnimator.ofFloat(0.3f, 1f)
            val innerAlphaAnimator = ValueAnimator.ofFloat(0.45f, 0.67f)
            val outerAlphaAnimator = ValueAnimator.ofFloat(0.67f, 1f)
            innerScaleAnimator.duration = 500
            innerScaleAnimator.interpolator = DecelerateInterpolator()
            outerScaleAnimator.duration = 500
            outerScaleAnimator.interpolator = DecelerateInterpolator()
            innerAlphaAnimator.duration = 500
            innerAlphaAnimator.interpolator = DecelerateInterpolator()
            outerAlphaAnimator.duration = 500
            outerAlphaAnimator.interpolator = DecelerateInterpolator()
            innerScaleAnimator.addUpdateListener(AnimatorUpdateListener {
                starRipple.innerProgress = (innerScaleAnimator.animatedValue as Float)
                starRipple.invalidate()
            })
            outerScaleAnimator.addUpdateListener(AnimatorUpdateListener {
                starRipple.outerProgress = (outerScaleAnimator.animatedValue as Float)
                starRipple.invalidate()
            })
            // Both alpha animators write the same starAlpha field and do not call invalidate. The
            // new alpha shows on the next redraw, for example one triggered by a scale update.
            innerAlphaAnimator.addUpdateListener(AnimatorUpdateListener { starRipple.starAlpha = (innerAlphaAnimator.animatedValue as Float) })
            outerAlphaAnimator.addUpdateListener(AnimatorUpdateListener { starRipple.starAlpha = (outerAlphaAnimator.animatedValue as Float) })
            // When the outer ring finishes, this listener resets the progress values and schedules
            // the alpha animators.
            outerScaleAnimator.addListener(RippleResetListener(starRipple, innerAlphaAnimator, outerAlphaAnimator))
            innerAlphaAnimator.addListener(W_2(2, starRipple, dialogHolder))
            innerScaleAnimator.start()
            outerScaleAnimator.start()
        }
        // Every star except cardStar5 is hidden at once. cardStar5 is hidden 500 ms later on the
        // main looper, the same length as the ripple animators.
        for (star in dialog.starViews) {
            if (!star.equals(dialog.cardStar5)) {
                star.visibility = View.INVISIBLE
            } else {
                Handler(Looper.getMainLooper()).postDelayed({ star.visibility = View.INVISIBLE }, 500)
            }
        }
    }
}
