/*
 * Places a star animation over a region of the image and reports when it ends. playStarAnimation
 * turns a rectangle given as fractions of the root view into pixels and grows it into a larger box
 * centred on it. It then sizes and positions the animation view to that box and passes the caller
 * a scale ratio. When asked to play, it attaches a one-shot PreviewCallback that removes itself
 * and fires onAnimEndListener.
 */
package com.lanbetec.photoeditor.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lanbetec.photoeditor.R
import com.lanbetec.photoeditor.databinding.ViewRetouchStarAnimBinding
import kotlin.math.hypot

class RetouchStarAminView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    var onAnimEndListener: (() -> Unit)? = null
    lateinit var binding: ViewRetouchStarAnimBinding
    var parentView: FrameLayout? = null

    fun playStarAnimation(rect: RectF, boolean: Boolean, area: (Float) -> Unit) {

        // rect holds fractions of the root size: with a 1000×2000 root, (0.1, 0.1, 0.5, 0.3)
        // becomes (100, 200, 500, 600).
        val rect1 = RectF().apply {
            set(
                rect.left * binding.root.width,
                rect.top * binding.root.height,
                rect.right * binding.root.width,
                rect.bottom * binding.root.height
            )
        }

        // For that 400×400 box the diagonal is about 565.7, so each margin is (565.7 − 200) / 2 ≈
        // 182.8 and the animation view grows to about 765 pixels square, still centred on the box.
        val lang = hypot(rect1.width(), rect1.height())
        val xcz = (lang - rect1.width() / 2) / 2
        val ycz = (lang - rect1.height() / 2) / 2
        binding.lottieView.x = rect1.left - xcz
        binding.lottieView.y = rect1.top - ycz

        binding.lottieView.layoutParams.width = (rect1.width() + 2 * xcz).toInt()
        binding.lottieView.layoutParams.height = (rect1.height() + 2 * ycz).toInt()
        binding.lottieView.requestLayout()

        binding.lottieView.scaleX = 0.9f
        binding.lottieView.scaleY = 0.9f
        // Ratio of a fixed 120dp size to the box width; a zero-width box reports 1 so nothing is
        // divided by zero.
        area.invoke(if (rect1.width() > 0) {
            context.resources.getDimensionPixelSize(R.dimen.dp_120) / rect1.width()
        } else 1f)

        if (boolean) {
            binding.lottieView.visibility = VISIBLE
            binding.lottieView.playAnimation()
            binding.lottieView.addAnimatorListener(PreviewCallback(this))
        }
    }

    /** Tells onAnimEndListener when the star animation has played once. */
    class PreviewCallback(private val view: RetouchStarAminView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Removing itself keeps repeated plays from stacking listeners, so the end callback
            // fires once per play.
            view.binding.lottieView.removeAnimatorListener(this)
            view.onAnimEndListener?.invoke()
        }
    }
}

/**
 * Keeps this view over the part of [source] where the image now lies ([rect], in [source]'s
 * coordinates), so the effect follows the image's pans and zooms.
 */
fun android.view.View.visibleRectInvalidation(source: android.view.View, rect: RectF) {
    x = source.left + rect.left
    y = source.top + rect.top
    // Without layout params only the position changes.
    val lp = layoutParams ?: return
    val w = rect.width().toInt()
    val h = rect.height().toInt()
    // Sizes are truncated to whole pixels, and layout params are reassigned only on a real change,
    // so a pan alone triggers no new layout pass.
    if (lp.width != w || lp.height != h) {
        lp.width = w
        lp.height = h
        layoutParams = lp
    }
}
