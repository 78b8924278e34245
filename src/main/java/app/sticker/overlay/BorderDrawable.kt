/*
 * Draws a stroked rectangle at clipRect with strokePaint. When that stroke is thicker than
 * threshold, it also draws an outline along frame with borderPaint, whose width is fixed.
 */
package app.sticker.overlay

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable

class BorderDrawable() : Drawable() {
    val frame: RectF
    val clipRect: RectF
    val threshold: Float
    val borderPaint: Paint
    val strokePaint: Paint
    override fun draw(canvas: Canvas) {
        val paint0 = strokePaint
        // Draws nothing when the stroke is thinner than 1 px or clipRect is empty.
        if (paint0.strokeWidth < 1.0f || clipRect.isEmpty) {
            return
        }
        canvas.drawRect(clipRect, paint0)
        // The frame outline appears only for stroke widths above 2 px: width 3 draws both rects,
        // while width 1.5 draws only clipRect.
        if (paint0.strokeWidth > threshold) {
            val rectF3 = frame
            val paint1 = borderPaint
            canvas.drawRect(rectF3, paint1)
        }
    }

    override fun getOpacity(): Int {
        return -3
    }

    /**
     * Alpha and the color filter reach only strokePaint, so the frame outline keeps its own alpha
     * and color.
     */
    override fun setAlpha(alpha: Int) {
        strokePaint.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.setColorFilter(colorFilter)
    }

    /**
     * threshold is assigned before borderPaint is built, because the border's stroke width is
     * taken from it.
     */
    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setStyle(Paint.Style.STROKE) }
        frame = RectF()
        clipRect = RectF()
        threshold = 2.0f
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setStyle(Paint.Style.STROKE)
            setStrokeWidth(threshold)
        }
    }

}
