/*
 * Animates the controller's scaledMatrix and perspectiveMatrix together. On each frame it resets
 * their scale about the crop centre, applies a new scale and adds the rotation for the progress
 * made since the last frame. lastAngle is a shared FloatRef that holds the previous progress, so
 * rotation is counted from whatever value the caller put in it. The crop view is invalidated after
 * both matrices change.
 */
package com.lanbetec.photoeditor.croprotateperspective.perspective

import android.animation.ValueAnimator
import android.graphics.Matrix
import androidx.media3.transformer.v_2
import kotlin.jvm.internal.Ref
import matrixutils.getScale

internal class ScaleRotateUpdateListener(
    private val controller: PerspectiveController,
    private val matrix: Matrix,
    private val endScale: Float,
    private val rotationSpeed: Float,
    private val lastAngle: Ref.FloatRef,
    private val targetScale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float

        // 缩放 & 旋转动画（基于 controller.scaledMatrix）
        controller.scaledMatrix.apply {
            val currentScale = getScale(controller.scaledMatrix)
            // Dividing by the current scale brings it back to 1 about the crop centre, so the next
            // scale replaces the old one instead of multiplying it.
            val inverseScale = 1f / currentScale
            postScale(
                inverseScale,
                inverseScale,
                controller.cropRect.centerX(),
                controller.cropRect.centerY()
            )

            val scale = v_2.c(controller.fitScale, targetScale, progress, targetScale)
            postScale(
                scale,
                scale,
                controller.cropRect.centerX(),
                controller.cropRect.centerY()
            )

            // 按本帧的进度增量旋转
            val deltaAngle = (progress - lastAngle.element) * rotationSpeed
            postRotate(
                deltaAngle,
                controller.cropRect.centerX(),
                controller.cropRect.centerY()
            )
        }

        // 同步 perspectiveMatrix
        controller.perspectiveMatrix.apply {
            val inverseScale = 1f.toFloat() / getScale(controller.perspectiveMatrix)
            postScale(
                inverseScale,
                inverseScale,
                controller.cropRect.centerX(),
                controller.cropRect.centerY()
            )
            val scale = v_2.c(getScale(matrix), endScale, progress, endScale)
            postScale(
                scale,
                scale,
                controller.cropRect.centerX(),
                controller.cropRect.centerY()
            )
            // Same delta as for scaledMatrix. With rotationSpeed 90, frames at progress 0.25 and
            // then 0.5 each add 22.5 degrees, so the total rotation is 90 times the progress
            // covered.
            val deltaAngle = (progress - lastAngle.element) * rotationSpeed
            postRotate(
                deltaAngle,
                controller.cropRect.centerX(),
                controller.cropRect.centerY()
            )
        }

        // This is updated only after both matrices have used the old value; moving it earlier
        // would give perspectiveMatrix a zero delta.
        lastAngle.element = progress
        controller.cropView.invalidate()
    }
}
