package app.drawing.tools

import android.graphics.Canvas
import android.graphics.Rect

/** A graffiti drawing tool: it records touch points into its own stroke kind and draws them. */
interface Brush {
    /** One stroke's recorded state, made by [createStroke]. */
    interface Stroke : brush.Brush.Stroke {
        val pointCount: Int

        override fun offset(): Int = 0
    }

    var strokeWidth: Float
    var alpha: Int
    val isTranslucent: Boolean
    val size: Float
    val isDynamic: Boolean
    val isErasing: Boolean

    fun prepare(stroke: Stroke, canvas: Rect)

    fun createStroke(): Stroke

    /** Adds the touch point ([x], [y]) to [stroke], drawing the new part onto [canvas]. */
    fun drawTo(stroke: Stroke, x: Float, y: Float, canvas: Canvas)

    /** Draws the whole recorded [stroke] onto [canvas]. */
    fun drawStroke(stroke: Stroke, canvas: Canvas)

    /** Whether this tool's strokes count towards the drawn area; an eraser's don't. */
    fun tracksBounds(): Boolean = !isErasing
}
