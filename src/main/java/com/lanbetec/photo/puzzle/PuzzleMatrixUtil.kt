package com.lanbetec.photo.puzzle

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.max
import kotlin.math.sqrt

/** Matrix helpers of the puzzle: scales, bounds of point sets, and the matrix that fills an area. */
object PuzzleMatrixUtil {
    @JvmField
    val sharedMatrix = Matrix()

    @JvmField
    val sharedValues = FloatArray(9)

    @JvmStatic
    fun matrixScale(matrix: Matrix): Float {
        matrix.getValues(sharedValues)
        val scaleX = sharedValues[Matrix.MSCALE_X]
        val skewY = sharedValues[Matrix.MSKEW_Y]
        return sqrt(scaleX * scaleX + skewY * skewY)
    }

    /** The smallest scale at which the piece's drawable covers its area. */
    @JvmStatic
    fun fitScale(piece: PuzzlePiece): Float {
        val width = piece.drawable.intrinsicWidth.toFloat()
        val height = piece.drawable.intrinsicHeight.toFloat()
        if (width <= 0f || height <= 0f) return 1f
        return max(piece.viewport.width() / width, piece.viewport.height() / height)
    }

    /** Bounds of x,y pairs. */
    @JvmStatic
    fun toRectF(points: FloatArray): RectF {
        val rect = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
        var i = 0
        while (i + 1 < points.size) {
            rect.left = minOf(rect.left, points[i])
            rect.right = maxOf(rect.right, points[i])
            rect.top = minOf(rect.top, points[i + 1])
            rect.bottom = maxOf(rect.bottom, points[i + 1])
            i += 2
        }
        return rect
    }

    /** Centre-crops the drawable into the area. */
    @JvmStatic
    fun generateMatrix(area: Area, drawable: Drawable): Matrix {
        val width = drawable.intrinsicWidth.toFloat()
        val height = drawable.intrinsicHeight.toFloat()
        val matrix = Matrix()
        if (width <= 0f || height <= 0f) return matrix
        val scale = max(area.width() / width, area.height() / height)
        matrix.postScale(scale, scale)
        matrix.postTranslate(
            area.viewCenterX() - width * scale / 2,
            area.viewCenterY() - height * scale / 2
        )
        return matrix
    }
}

typealias BaseGestureDetector = PuzzleMatrixUtil
