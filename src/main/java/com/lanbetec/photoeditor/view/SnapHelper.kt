package com.lanbetec.photoeditor.view

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The fit tool's guide lines over the background area (its bounds): the outline and the dashed
 * centre lines while the photo is dragged, and, drawn with [alignPaint], the lines the photo is
 * snapped to, as flagged in [snapFlags]: 1 centre Y, 2 centre X, 4 left, 8 top, 16 right, 32 bottom.
 */
class SnapHelper : Drawable() {
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val alignPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var enabled = true
    var snapFlags = 0

    /** How near (px) an edge or centre must come to snap, inside the area and outside it. */
    var threshold = 6f * Resources.getSystem().displayMetrics.density
    var outerThreshold = 12f * Resources.getSystem().displayMetrics.density

    override fun draw(canvas: Canvas) {
        val b = bounds
        val left = b.left.toFloat()
        val top = b.top.toFloat()
        val right = b.right.toFloat()
        val bottom = b.bottom.toFloat()
        canvas.drawRect(left, top, right, bottom, linePaint)
        canvas.drawLine(b.exactCenterX(), top, b.exactCenterX(), bottom, if (snapFlags and 2 != 0) alignPaint else dashPaint)
        canvas.drawLine(left, b.exactCenterY(), right, b.exactCenterY(), if (snapFlags and 1 != 0) alignPaint else dashPaint)
        if (snapFlags and 4 != 0) canvas.drawLine(left, top, left, bottom, alignPaint)
        if (snapFlags and 8 != 0) canvas.drawLine(left, top, right, top, alignPaint)
        if (snapFlags and 0x10 != 0) canvas.drawLine(right, top, right, bottom, alignPaint)
        if (snapFlags and 0x20 != 0) canvas.drawLine(left, bottom, right, bottom, alignPaint)
    }

    override fun setAlpha(alpha: Int) {
        linePaint.alpha = alpha
        dashPaint.alpha = alpha
        alignPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        linePaint.colorFilter = colorFilter
        dashPaint.colorFilter = colorFilter
        alignPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        @JvmStatic
        fun inRange(value: Float, min: Float, max: Float): Boolean = value in min..max
    }
}
