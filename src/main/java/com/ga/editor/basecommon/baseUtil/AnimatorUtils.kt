package com.ga.editor.basecommon.baseUtil

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/** Small view animations: slides, fades and the click bounce. */
object AnimatorUtils {
    private const val DEFAULT_DURATION = 300L

    /** The last panel animation started by animateIn, so it can be cancelled. */
    @JvmStatic
    var currentAnimator: Animator? = null

    /** Slides [view] vertically from [from] to [to] while fading it in, then runs [onEnd]. */
    @JvmStatic
    fun translateY(view: View, onEnd: (() -> Unit)?, from: Float, to: Float) {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to),
            ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        )
        set.duration = DEFAULT_DURATION
        if (onEnd != null) {
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
        }
        set.start()
    }

    @JvmStatic
    fun translationYIn(view: View, from: Float, to: Float) = translateY(view, null, from, to)

    @JvmStatic
    fun translationXIn(view: View, duration: Long, from: Float, to: Float) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to).apply {
            this.duration = duration
            start()
        }
    }

    @JvmStatic
    fun animateAlpha(view: View, duration: Long, from: Float, to: Float) {
        ObjectAnimator.ofFloat(view, View.ALPHA, from, to).apply {
            this.duration = duration
            start()
        }
    }

    /** Fades [view] out and then removes it from the layout. */
    @JvmStatic
    fun hideWithAnimation(view: View) {
        view.animate().alpha(0f).setDuration(DEFAULT_DURATION).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }

    @JvmStatic
    fun playClickAnim(view: View) {
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.9f, 1f),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.9f, 1f)
        )
        set.duration = 200L
        set.start()
    }

    /** Shows [view] sliding up from below its own height. */
    @JvmStatic
    fun animateIn(view: View) {
        view.visibility = View.VISIBLE
        val height = if (view.height > 0) view.height.toFloat() else 200f
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height, 0f)
        animator.duration = DEFAULT_DURATION
        currentAnimator = animator
        animator.start()
    }

    /** Fades [view] out, hides it, then runs [onEnd]. */
    @JvmStatic
    fun animateOut(view: View, onEnd: Runnable?) {
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f)
        animator.duration = DEFAULT_DURATION
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                view.alpha = 1f
                onEnd?.run()
            }
        })
        animator.start()
    }
}
