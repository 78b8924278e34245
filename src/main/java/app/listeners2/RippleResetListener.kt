/*
 * At the end of the animation it is attached to, zeroes the ripple view's inner and outer progress
 * and redraws the view. After 300 ms it posts a PostedPairTask built from 20 and the two given
 * animators.
 */
package app.listeners2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.android.ratelib.StarRippleView
import com.applovin.impl.PostedPairTask

internal class RippleResetListener(@JvmField val view: StarRippleView,
                                   @JvmField val innerAnimator: ValueAnimator, @JvmField val outerAnimator: ValueAnimator
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.innerProgress = 0f
        view.outerProgress = 0f
        view.invalidate()
        view.postDelayed(PostedPairTask(20, innerAnimator, outerAnimator), 300L)
    }
}
