/*
 * Runs an endlessly repeating, linear 0–3 integer animation for as long as the view is attached to
 * a window, feeding each frame to a DispatchingAnimatorListener.
 */
package jallavan.cleaner.framework.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import gallery.photogallery.pictures.vault.album.activity.edit.DispatchingAnimatorListener

/**
 * 带有.的自定义动画的TextView
 */
open class DotAnimatedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    // 动画
    private var animator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The text is read once, at attach time, and that snapshot is what the listener receives.
        val text = text.toString()
        animator = ValueAnimator.ofInt(0, 3).apply {
            // Each cycle lasts the platform's long animation duration.
            duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(DispatchingAnimatorListener(2, text, this@DotAnimatedTextView))
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            // Update listeners are removed before end(), because end() jumps to the final value
            // and would otherwise send one more update to this detached view.
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.end()
            it.cancel()
            animator = null
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
