package app.listeners2

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.View
import com.android.ratelib.RateUsDialog

/**
 * ValueAnimator.AnimatorUpdateListener that scales one of the RateUsDialog's card stars
 * while the animation runs and starts the follow-up animator once the scale passes 1.3.
 *
 * @param dialog The RateUsDialog instance the animation pertains to.
 * @param animator  The ValueAnimator started once the scale passes 1.3.
 * @param kind      0 scales cardStar3, any other value scales cardStar2.
 */
internal class ScaleUpdateListener(@JvmField val dialog: RateUsDialog, @JvmField val animator: ValueAnimator, @JvmField val kind: Int) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                if (dialog.cardStar3?.visibility != View.VISIBLE) {
                    dialog.cardStar3?.visibility = View.VISIBLE
                }
                val animatorFactor = animation.animatedValue as Float
                dialog.cardStar3?.scaleX = animatorFactor
                dialog.cardStar3?.scaleY = animatorFactor
                if (animatorFactor > 1.3f && !animator.isStarted) {
                    animator.start()
                }
                dialog.pauseAndHideStars(animation)
            }
            else -> {
                if (dialog.cardStar2?.visibility != View.VISIBLE) {
                    dialog.cardStar2?.visibility = View.VISIBLE
                }
                val animatorFactor = animation.animatedValue as Float
                dialog.cardStar2?.scaleX = animatorFactor
                dialog.cardStar2?.scaleY = animatorFactor
                if (animatorFactor > 1.3f && !animator.isStarted) {
                    animator.start()
                }
                dialog.pauseAndHideStars(animation)
            }
        }
    }
}
