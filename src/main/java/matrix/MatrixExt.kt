package matrix

import android.graphics.Matrix

/** A copy of this matrix that shares nothing with it. */
fun Matrix.copyMatrix(): Matrix = app.matrix.copyMatrix(this)

/** This matrix's horizontal scale. */
fun Matrix.getScaleX(): Float = app.matrix.getScaleX(this)

/** This matrix's vertical scale. */
fun Matrix.getScaleY(): Float = app.matrix.getScaleY(this)
