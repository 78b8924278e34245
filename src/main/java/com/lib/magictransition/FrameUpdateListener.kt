/*
 * Animator listener that, on each frame, interpolates a clip rectangle between two frames and
 * rebuilds a matrix that maps srcRectF onto it. It sets the layout's clipFrame and
 * transformMatrix, calls the open or dismiss callbacks chosen by forward, and then invalidates the
 * layout and its image view.
 */
package com.lib.magictransition

import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.View

internal class FrameUpdateListener(
        private val startFrame: RectF,
        private val endFrame: RectF,
        private val layout: MagicFrameLayout,
        private val srcRectF: RectF,
        bg: Float,
        animBgRatio: Float,
        private val forward: Boolean) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        // Each edge is a linear blend: a start left of 0, an end left of 100 and a progress of
        // 0.25 give 25.
        val l = (endFrame.left - startFrame.left) * progress + startFrame.left
        val t = (endFrame.top - startFrame.top) * progress + startFrame.top
        val r = (endFrame.right - startFrame.right) * progress + startFrame.right
        val b = (endFrame.bottom - startFrame.bottom) * progress + startFrame.bottom
        val frame = RectF(l, t, r, b)
        layout.clipFrame = frame

        /**
         * 中心点的拖动
         */
        val matrix = layout.transformMatrix
        val sX: Float = frame.width() / srcRectF.width()
        val sY: Float = frame.height() / srcRectF.height()
        // The larger ratio makes the source cover the frame on both axes: sX 0.5 and sY 0.8 give
        // 0.8.
        val scale: Float = maxOf(sX, sY)
        val offsetX: Float = frame.centerX() - srcRectF.centerX()
        val offsetY: Float = frame.centerY() - srcRectF.centerY()
        // Resetting stops this frame's transform from stacking on the previous one.
        matrix.reset()
        matrix.postScale(scale, scale, srcRectF.centerX(), srcRectF.centerY())
        matrix.postTranslate(offsetX, offsetY)

        if (forward) {
            layout.doOnOpenUpdate?.invoke(progress)
            layout.updateStaterProgress?.invoke(progress, true)
        } else {
            layout.doOnDismissUpdate?.invoke(progress)
            layout.updateStaterProgress?.invoke(progress, false)
        }
        layout.invalidate()
        (layout.imageView as? View)?.invalidate()
    }
}
