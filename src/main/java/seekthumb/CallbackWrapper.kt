package seekthumb

import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.ga.editor.basecommon.widget.seekbar.RangeSeekBar

/** One thumb of a [RangeSeekBar]: its progress (0..1), size, drawable and pressed/activated state. */
class CallbackWrapper(val bar: RangeSeekBar, val isLeft: Boolean) {
    var progress: Float = 0f
    var drawable: Drawable? = null
    var activated: Boolean = false
    var isPressed: Boolean = false
    var aroundWidth: Int = 0
    var aroundHeight: Int = 0
    var pressWidth: Int = 0
    var pressHeight: Int = 0
    var top: Float = 0f

    /** x where the thumb starts when progress is 0: the left thumb sits left of its point, the right one right of it. */
    val hasPendingLayout: Float
        get() = if (isLeft) bar.mProgressLeft - thumbWidth else bar.mProgressLeft

    val thumbWidth: Float
        get() = (if (aroundWidth > 0) aroundWidth else drawable?.intrinsicWidth ?: 0).coerceAtLeast(0).toFloat()

    val thumbHeight: Float
        get() = (if (aroundHeight > 0) aroundHeight else drawable?.intrinsicHeight ?: 0).coerceAtLeast(0).toFloat()

    /** The width of the thumb's panel beside the selection. */
    val editPanel: Float
        get() = thumbWidth

    val left: Float
        get() = progress * bar.progressWidth + hasPendingLayout

    private fun bounds(): RectF {
        val w = if (isPressed && pressWidth > 0) pressWidth.toFloat() else thumbWidth
        val h = if (isPressed && pressHeight > 0) pressHeight.toFloat() else thumbHeight
        val l = left + (thumbWidth - w) / 2f
        val t = top + (thumbHeight - h) / 2f
        return RectF(l, t, l + w, t + h)
    }

    fun containsPoint(x: Float, y: Float): Boolean = bounds().contains(x, y)

    fun draw(canvas: Canvas) {
        val d = drawable ?: return
        val r = bounds()
        d.state = listOfNotNull(
            if (activated) android.R.attr.state_activated else null,
            if (isPressed) android.R.attr.state_pressed else null
        ).toIntArray()
        d.setBounds(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())
        d.draw(canvas)
    }
}
