/*
 * Float helpers for rectangles: the diagonal length of an AnimatableRectF, and an equality test
 * whose tolerance is strictly below one.
 */
package app.matrix

import com.lanbetec.photoeditor.croprotateperspective.crop.model.AnimatableRectF
import kotlin.math.abs
import kotlin.math.hypot

fun diagonal(f: AnimatableRectF): Float {
    return hypot(f.height().toDouble(), f.width().toDouble()).toFloat()
}

fun isNearlyEqual(f1: Float, f2: Float): Boolean {
    return abs(f1 - f2) < 1.0f
}
