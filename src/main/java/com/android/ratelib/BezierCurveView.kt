/*
 * Fills the area under a quadratic curve in the primary color and closes it along the bottom edge.
 */
package com.android.ratelib

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View

class BezierCurveView(context: Context) : View(context) {
    private var paint: Paint? = null
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (paint == null) {
            paint = Paint()
            paint!!.isAntiAlias = true
            paint!!.color = resources.getColor(R.color.colorPrimary)
        }
        val path = Path()
        // The curve's ends sit at 74% of the height and its control point at 126%. For height 100
        // the curve's midpoint y is 0.25*74 + 0.5*126 + 0.25*74 = 100, so the curve just touches
        // the bottom at the center.
        path.moveTo(0f, height * (1 - 0.26f))
        path.quadTo(
            (width shr 1).toFloat(),
            height * (1 + 0.26f), width.toFloat(),
            height * (1 - 0.26f)
        )
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.lineTo(0f, height * (1 - 0.26f))
        canvas.drawPath(path, paint!!)
    }
}
