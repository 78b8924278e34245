/*
 * Runs one of three unrelated per-frame updates, chosen by mode, and casts target and source
 * differently in each branch. Mode 0 rebuilds the perspective controller's matrix every frame,
 * weighting its translation, rotation, flips and zoom by progress, then calls source as a render
 * callback. Mode 1 slides a FrameLayout vertically by a share of a ConstraintLayout's measured
 * height. Any other mode scales a rate dialog's star card and may start a second animator. Passing
 * a target or source of the wrong type for the mode throws ClassCastException.
 */
package com.lanbetec.photoeditor.croprotateperspective.perspective

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import anim.AnimatorValues.getAnimatorValue
import com.android.ratelib.RateUsDialog

internal class ModeAnimatorUpdateListener(
    private val mode: Int,
    private val target: Any,
    private val source: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // Under animateToFit the progress runs from 1 to 0, so 1 reproduces the full user
                // transform and 0 removes translation, rotation and extra zoom.
                val progress = animation.animatedValue as Float
                val controller = target as PerspectiveController
                val originalCropRect = RectF(controller.cropRect)
                val originalCropRectMatrix = Matrix()
                originalCropRectMatrix.postScale(
                    controller.fitScale,
                    controller.fitScale,
                    controller.cropRect.centerX(),
                    controller.cropRect.centerY()
                )
                originalCropRectMatrix.postRotate(
                    controller.rotation,
                    controller.cropRect.centerX(),
                    controller.cropRect.centerY()
                )
                // The crop rect is scaled by fitScale and rotated about its own centre before the
                // matrix is built, so the perspective fits the rect as it is shown.
                originalCropRectMatrix.mapRect(originalCropRect)
                val matrix = Matrix(
                    BitmapMatrixHelper.createPerspectiveMatrix(
                        controller.bitmap,
                        controller.translateX * progress,
                        controller.translateY * progress,
                        originalCropRect,
                        controller.rotation
                    )
                )
                matrix.postRotate(
                    (controller.baseRotation + controller.rotation) * progress,
                    controller.cropRect.centerX(),
                    controller.cropRect.centerY()
                )
                // The flip factor is linear in progress: 1 at progress 1, 0 at 0.5 and -1 at 0, so
                // the image passes through zero width at the midpoint.
                if (controller.flipHorizontal) {
                    matrix.postScale(
                        -1f + progress * 2f,
                        1f,
                        controller.cropRect.centerX(),
                        controller.cropRect.centerY()
                    )
                }
                if (controller.flipVertical) {
                    matrix.postScale(
                        1f,
                        -1f + progress * 2f,
                        controller.cropRect.centerX(),
                        controller.cropRect.centerY()
                    )
                }
                // Example: zoom 2 at progress 0.5 gives 1.5; at progress 0 the factor is 1
                // whatever the zoom.
                val scale = (controller.scale - 1f) * progress + 1f
                matrix.postScale(
                    scale,
                    scale,
                    controller.cropRect.centerX(),
                    controller.cropRect.centerY()
                )
                controller.perspectiveMatrix = matrix
                (source as Function0<*>).invoke()
            }

            1 -> {
                val animatorValue = getAnimatorValue(
                    "",
                    "",
                    animation
                )
                val fraction = animatorValue as Float
                // Example: a measured height of 800 and a fraction of 0.25 give translationY 600;
                // a fraction of 1 brings the view to 0.
                val total = 1.0f - fraction
                val totalHeight =
                    (source as ConstraintLayout).getMeasuredHeight() * total
                (target as FrameLayout).setTranslationY(totalHeight)
            }

            else -> {
                val rateUsDialog = target as RateUsDialog
                val starView = rateUsDialog.cardStar5
                // Makes the star card visible on the first frame it is hidden; a null card skips
                // every star step below.
                if (starView == null || starView.getVisibility() != View.VISIBLE) {
                    val hiddenView = rateUsDialog.cardStar5
                    if (hiddenView != null) {
                        hiddenView.setVisibility(View.VISIBLE)
                    }
                }
                val animatedValue = animation.animatedValue as Float
                val scaleXView = rateUsDialog.cardStar5
                if (scaleXView != null) {
                    scaleXView.setScaleX(animatedValue)
                }
                val scaleYView = rateUsDialog.cardStar5
                if (scaleYView != null) {
                    scaleYView.setScaleY(animatedValue)
                }
                // isStarted keeps repeated frames above 1.3 from restarting the second animator
                // while it runs.
                if (animatedValue > 1.3f) {
                    val animator = source as ValueAnimator
                    if (!animator.isStarted) {
                        animator.start()
                    }
                }
                rateUsDialog.pauseAndHideStars(animation)
            }
        }
    }
}
