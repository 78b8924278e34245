/*
 * Draws a shape that fills the bounds, plus a round-cornered inner rectangle centered in it. Each
 * is colored by whether the state includes state_activated. Every bounds change rebuilds the outer
 * path, which is rounded by radii when they are given. The inner rectangle keeps its size and is
 * centered again. The intrinsic size is 0, so the host's bounds alone decide the size.
 */
package app.seekbar

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.Gravity

class StateRoundDrawable(
    val pathActiveColor: Int,
    val radii: FloatArray?
) : Drawable() {

    /**
     * -1 as an ARGB color is opaque white, used for the outer shape while the drawable is not
     * activated.
     */
    val pathInactiveColor: Int = -1
    var rectActiveColor: Int = 0
    var rectInactiveColor: Int = 0
    val path: Path = Path()
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val rect: RectF = RectF()

    init {
        paint.color = pathActiveColor
    }

    /**
     * Sizes the inner rectangle and centers it in the current bounds. For example, bounds
     * 0,0,100,40 with a 20 by 20 size give 40,10,60,30. If no bounds are set yet, it sits at the
     * origin.
     */
    fun setCenterInBounds(width: Int, height: Int) {
        val bounds = bounds
        val outRect = Rect()
        if (bounds.isEmpty) {
            outRect.set(0, 0, width, height)
        } else {
            Gravity.apply(17, width, height, bounds, outRect)
        }
        rect.set(outRect)
    }

    override fun draw(canvas: Canvas) {
        val isActive = state.any { it == android.R.attr.state_activated }
        paint.color = if (isActive) pathActiveColor else pathInactiveColor
        canvas.drawPath(path, paint)

        paint.color = if (isActive) rectActiveColor else rectInactiveColor
        // The corner radius is half the inner width, so a square inner rectangle draws as a
        // circle.
        val radius = rect.width() / 2
        canvas.drawRoundRect(RectF(rect), radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        path.reset()
        val boundsF = RectF(bounds)
        if (radii == null) {
            path.addRect(boundsF, Path.Direction.CW)
        } else {
            path.addRoundRect(boundsF, radii, Path.Direction.CW)
        }
        // Keep the inner rect's size and re-center it in the new bounds
        val outRect = Rect()
        Gravity.apply(17, rect.width().toInt(), rect.height().toInt(), bounds, outRect)
        rect.set(outRect)
    }

    /**
     * Returns true for every state change, so the activated colors are always redrawn.
     */
    override fun onStateChange(state: IntArray): Boolean {
        invalidateSelf()
        return true
    }

    override fun getIntrinsicWidth(): Int = 0

    override fun getIntrinsicHeight(): Int = 0
}
