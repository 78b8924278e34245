package matrix

import android.graphics.Matrix

/** A copy of this matrix that shares nothing with it. */
fun Matrix.copyMatrix(): Matrix = app.matrix.copyMatrix(this)
