/*
 * Provides an ImageView that clips its drawing to a rectangle with four separately sized rounded
 * corners taken from XML attributes. The radii are read once at construction, and a nonzero shared
 * value fills any corner that was left at zero. Each onDraw builds a path from the radii and clips
 * the canvas before the image is drawn.
 */
package com.selvovan.kotlin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import app.editor.support.ThemeAttrs

import kotlin.math.max

open class RoundImageViewKotlin(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    var topLeft: Int = 0
        private set
    var topRight: Int = 0
        private set
    var bottomLeft: Int = 0
        private set
    var bottomRight: Int = 0
        private set

    init {
        context.obtainStyledAttributes(attrs, ThemeAttrs.THEME_ATTRS).run {
            val gB = getDimensionPixelOffset(2, 0)
            topLeft = getDimensionPixelOffset(1, 0)
            topRight = getDimensionPixelOffset(4, 0)
            bottomLeft = getDimensionPixelOffset(0, 0)
            bottomRight = getDimensionPixelOffset(3, 0)

            // For example, a shared value of 16 with topLeft 8 keeps topLeft at 8 and sets the
            // other three corners to 16.
            if (gB != 0) {
                if (topLeft == 0) this@RoundImageViewKotlin.topLeft = gB
                if (topRight == 0) this@RoundImageViewKotlin.topRight = gB
                if (bottomLeft == 0) this@RoundImageViewKotlin.bottomLeft = gB
                if (bottomRight == 0) this@RoundImageViewKotlin.bottomRight = gB
            }
            // The TypedArray is recycled only after all five values have been read.
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Each gap adds the larger radius on each side. With topLeft 8 and the rest 16, leftGap is
        // 32, so a view 30 px wide draws unclipped with square corners.
        val leftGap = max(topLeft.toFloat(), bottomLeft.toFloat()) + max(topRight.toFloat(), bottomRight.toFloat())
        val topGap = max(topLeft.toFloat(), topRight.toFloat()) + max(bottomLeft.toFloat(), bottomRight.toFloat())
        if (width > leftGap && height > topGap) {
            val path = Path().apply {
                moveTo(topLeft.toFloat(), 0.toFloat())
                lineTo((width - topRight).toFloat(), 0.toFloat())
                // Each corner is a quadratic curve whose control point is the rectangle's own
                // corner, so the rounding follows a curve that is not a true circular arc.
                quadTo(width.toFloat(), 0.toFloat(), width.toFloat(), topRight.toFloat())
                lineTo(width.toFloat(), (height - bottomRight).toFloat())
                quadTo(width.toFloat(), height.toFloat(), (width - bottomRight).toFloat(), height.toFloat())
                lineTo(bottomLeft.toFloat(), height.toFloat())
                quadTo(0.toFloat(), height.toFloat(), 0.toFloat(), (height - bottomLeft).toFloat())
                lineTo(0.toFloat(), topLeft.toFloat())
                quadTo(0.toFloat(), 0.toFloat(), topLeft.toFloat(), 0.toFloat())
            }
            canvas.clipPath(path)
        }
        // The image is drawn inside the clip when one was set, and drawn unclipped otherwise.
        super.onDraw(canvas)
    }


}
