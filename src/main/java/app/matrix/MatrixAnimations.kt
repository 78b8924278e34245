/*
 * Animates a Matrix from its own scale, translation and rotation to those of a target matrix, and
 * reads single components out of a matrix. animateMatrix takes start and end values from the
 * getters below and passes them to TransformUpdateListener, which rebuilds the matrix on each
 * frame. The returned AnimatorSet is not started here: the caller starts it, and onFinish runs
 * when it ends.
 */
package app.matrix

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.Point
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

/**
 * Every getter overwrites this shared buffer with the nine matrix values, so whatever it holds
 * belongs to the last matrix passed in.
 */
val scratchValues = FloatArray(9)
fun animateMatrix(
    matrix: Matrix,
    targetMatrix: Matrix,
    pivot: Point,
    onUpdate: (Float) -> Unit,
    onFinish: () -> Unit
): AnimatorSet {
    val startAngle = Ref.FloatRef().also { it.element = getRotation(matrix) }
    val endAngle = Ref.FloatRef().also { it.element = getRotation(targetMatrix) }
    // Shift the smaller angle by a full turn so the rotation takes the short way round.
    if (Math.abs(endAngle.element - startAngle.element) > 180.0f) {
        // Example: start 170 and end -170 are 340 apart, so end becomes 190 and the matrix turns
        // 20 degrees instead of 340.
        if (endAngle.element > startAngle.element) {
            startAngle.element += 360.0f
        } else {
            endAngle.element += 360.0f
        }
    }
    val startScale = getScale(matrix)
    val endScale = getScale(targetMatrix)
    val startX = getTranslateX(matrix)
    val endX = getTranslateX(targetMatrix)
    val startY = getTranslateY(matrix)
    val endY = getTranslateY(targetMatrix)

    val matrixAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
    matrixAnimator.addUpdateListener(
        TransformUpdateListener(
            matrix, startScale,
            endScale,
            startX,
            endX,
            startY,
            endY,
            startAngle,
            endAngle,
            pivot,
            onUpdate
        )
    )

    val animatorSet = AnimatorSet()
    animatorSet.play(matrixAnimator)
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.duration = 300L
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {}

        override fun onAnimationEnd(p0: Animator) {
            onFinish()
        }

        override fun onAnimationCancel(p0: Animator) {}

        override fun onAnimationStart(p0: Animator) {}
    })
    return animatorSet
}

fun copyMatrix(matrix: Matrix): Matrix {
    val values = FloatArray(9)
    matrix.getValues(values)
    val newMatrix = Matrix()
    newMatrix.setValues(values)
    return newMatrix
}

// Rotation in whole degrees, negated.
fun getRotation(matrix: Matrix): Float {
    // Index 1 is the skew X slot and index 0 the scale X slot. For a matrix rotated by 30 degrees,
    // atan2 gives -30 after the radian-to-degree factor, and rounding and negation turn that back
    // into 30.
    matrix.getValues(scratchValues)
    return -Math.rint(
        57.29577951308232 * Math.atan2(
            scratchValues[1].toDouble(),
            scratchValues[0].toDouble()
        ).toFloat()
    ).toFloat()
}

fun getScale(matrix: Matrix): Float {
    // Relies on getScaleX having just filled scratchValues. sqrt(scaleX² + skewX²) removes the
    // rotation: scale 2 at 30 degrees gives sqrt(3 + 1) = 2.
    return sqrt((getScaleX(matrix) * getScaleX(matrix)) + (scratchValues[1] * scratchValues[1])).also {
        matrix.getValues(
            scratchValues
        )
    }
}

fun getScaleX(matrix: Matrix): Float {
    matrix.getValues(scratchValues)
    return scratchValues[0]
}

fun getScaleY(matrix: Matrix): Float {
    matrix.getValues(scratchValues)
    return scratchValues[4]
}

fun getTranslateX(matrix: Matrix): Float {
    matrix.getValues(scratchValues)
    return scratchValues[2]
}

fun getTranslateY(matrix: Matrix): Float {
    matrix.getValues(scratchValues)
    return scratchValues[5]
}
