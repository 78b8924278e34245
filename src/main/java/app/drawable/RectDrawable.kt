/*
 * Drawable that paints its bounds rectangle with its public anti-aliased Paint; alpha and color
 * filter changes are written into that same Paint, so they show on the next draw.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable

class RectDrawable : Drawable() {
    val paint: Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
       paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported whatever the paint's alpha is.
        return android.graphics.PixelFormat.TRANSLUCENT
    }
}
