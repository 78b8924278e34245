package app.matrix

import android.animation.ValueAnimator
import android.graphics.Matrix
import callback.ClickCallback

/**
 * Rebuilds the matrix on each frame from the current Float values of three other animators,
 * applying a uniform scale about the origin and then a translation. It calls onFinish on every
 * frame, not only once at the end.
 */
class MatrixResetListener(
    val matrix: Matrix,
    val scaleAnimator: ValueAnimator,
    val translateXAnimator: ValueAnimator,
    val translateYAnimator: ValueAnimator,
    val onFinish: ClickCallback
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        matrix.reset()
        matrix.preScale(scaleAnimator.animatedValue as Float, scaleAnimator.animatedValue as Float)
        matrix.postTranslate(
            translateXAnimator.animatedValue as Float,
            translateYAnimator.animatedValue as Float
        )
        onFinish.invoke()
    }
}
