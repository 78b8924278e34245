package app.editor.listeners

import android.animation.ValueAnimator
import android.view.View

/**
 * Up to three views that fade together: the fade-in and fade-out animators set the same alpha on
 * each of them.
 */
class FadeViews(@JvmField val mainView: View?, @JvmField val sideView: View?, @JvmField val extraView: View?) {

    val fadeInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener(MultiAnimatorListener(this@FadeViews, 0))
    }

    val fadeOutAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        addUpdateListener(MultiAnimatorListener(this@FadeViews, 0))
    }

    fun applyFraction(fraction: Float) {
        mainView?.alpha = fraction
        sideView?.alpha = fraction
        extraView?.alpha = fraction
    }

    /** Stops a running fade and leaves every view transparent, ready to fade in. */
    fun hideAllViews() {
        fadeInAnimator.cancel()
        fadeOutAnimator.cancel()
        applyFraction(0f)
    }
}
