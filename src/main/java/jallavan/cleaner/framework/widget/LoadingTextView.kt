/*
 * Animates a text view through three padded dot strings on an endlessly repeating 0–3 integer
 * animator. The animator is created on window attach and torn down on detach.
 */
package jallavan.cleaner.framework.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.editor.listeners.MultiAnimatorListener

/**
 * 带有.的自定义动画的TextView
 */
class LoadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    // 动画
    private var animator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each entry is three characters long, with carriage returns padding out the shorter dot
        // runs; the list goes to MultiAnimatorListener with this view.
        val texts = arrayListOf<Any>(".\r\r", "..\r", "...")
        animator = ValueAnimator.ofInt(0, 3).apply {
            // One 0→3 sweep lasts the platform's long animation duration and then repeats
            // indefinitely.
            duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(MultiAnimatorListener(this@LoadingTextView, texts))
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            // Listeners are removed before end(), so end() cannot push a final frame into a
            // detached view.
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.end()
            it.cancel()
            animator = null
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
