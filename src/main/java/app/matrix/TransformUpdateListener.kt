/*
 * Drives a matrix frame by frame. It resets the matrix, then applies a linearly interpolated
 * uniform scale, a translation and a rotation about the pivot, in that order, and reports the
 * animated fraction.
 */
package app.matrix

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.Point
import kotlin.jvm.internal.Ref

class TransformUpdateListener(
    val matrix: Matrix,
    val startScale: Float,
    val endScale: Float,
    val startX: Float,
    val endX: Float,
    val startY: Float,
    val endY: Float,
    val startAngle: Ref.FloatRef,
    val endAngle: Ref.FloatRef,
    val pivot: Point,
    val onUpdate: (Float) -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        matrix.reset()
        val value = it.animatedValue as Float
        val scale = startScale + (endScale - startScale) * value
        matrix.postScale(scale, scale)

        val tx = (endX - startX) * value + startX
        val ty = (endY - startY) * value + startY
        matrix.postTranslate(tx, ty)

        // The Ref holders are read after animateMatrix has shifted them for the short way round,
        // so going from 170 to 190 at fraction 0.5 gives 180.
        val angle = (endAngle.element - startAngle.element) * value + startAngle.element
        matrix.postRotate(angle, pivot.x.toFloat(), pivot.y.toFloat())
        onUpdate.invoke(value)
    }
}
