package com.ga.editor.basecommon.widget.hollowOut

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View

/**
 * The state of a guide mask with a hole: the dark overlay, the hole over a target view (a rounded
 * rectangle or an oval) and an optional border around it. The host view draws it.
 */
class HollowOutViewHelper(val hostView: View) {

    enum class HollowShape { RECTANGLE, OVAL }

    val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Clears the hole out of the overlay layer. */
    val excludePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /** A stroke width of 0 draws no border. */
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 0f
    }

    var hollowView: View? = null
    var hollowTargetSet = false
    val hollowRect = RectF()

    /** Corner radius of a rectangular hole. */
    var hollowRadius = 0f
    val cornerRadius: Float get() = hollowRadius

    /** The shape chosen by the screen; [fallbackShape] is used until one is set. */
    var hollowShape = HollowShape.RECTANGLE
    var hasHollowShape = false
    var fallbackShape = HollowShape.RECTANGLE

    private val path = Path()

    /** Puts the hole over the target view, in the host's coordinates. */
    fun updateHollowRect() {
        val target = hollowView ?: return
        val hostPos = IntArray(2)
        val targetPos = IntArray(2)
        hostView.getLocationInWindow(hostPos)
        target.getLocationInWindow(targetPos)
        val left = (targetPos[0] - hostPos[0]).toFloat()
        val top = (targetPos[1] - hostPos[1]).toFloat()
        hollowRect.set(left, top, left + target.width, top + target.height)
        hostView.invalidate()
    }

    fun drawOutlinePath(canvas: Canvas, rect: RectF, paint: Paint) {
        path.reset()
        when (if (hasHollowShape) hollowShape else fallbackShape) {
            HollowShape.RECTANGLE -> path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            HollowShape.OVAL -> path.addOval(rect, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)
    }
}
