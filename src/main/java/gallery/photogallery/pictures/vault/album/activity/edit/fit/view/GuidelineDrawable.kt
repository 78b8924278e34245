/*
 * Strokes outlinePath in red with anti-aliasing; callers fill that path and the transform matrix
 * before drawing. Requests to set alpha or a color filter are ignored, and the opacity reported is
 * always translucent, so the drawable's look depends only on the path and the stroke width given
 * at construction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class GuidelineDrawable(strokeWidth: Float) : Drawable() {
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.RED
        this.strokeWidth = strokeWidth
    }
    val transform = Matrix()
    val outlinePath = Path()

    override fun draw(canvas: Canvas) {
        canvas.drawPath(outlinePath, strokePaint)
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
