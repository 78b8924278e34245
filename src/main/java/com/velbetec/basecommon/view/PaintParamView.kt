/*
 * Draws a centred preview dot whose blur and opacity come from the view's fields, with an optional
 * larger outer circle. The look depends on mode: mode 0 draws nothing, and mode 1 adds the outer
 * circle. onMeasure always returns a square that falls back to defaultSize, and the setters either
 * request a new layout when circleSize changes or redraw when alpha changes.
 */
package com.velbetec.basecommon.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import kotlin.math.min

@SuppressLint("ViewConstructor")
class PaintParamView(context: Context) : View(context) {
    companion object {
        fun dpToPx(context: Context, dp: Float): Float {
            // This converts with densityDpi / 160. For example, 25 dp at 480 dpi is 3 × 25 = 75
            // px.
            return (context.resources.displayMetrics.densityDpi / 160f) * dp
        }
    }

    private val FILL_COLOR: Int = Integer.MIN_VALUE
    private val COLOR: Int = -0x1
    /**
     * The stored blurRadius is divided by this before it is given to BlurMaskFilter.
     */
    private val BLUR_SCALE = 2.5f
    private val paint: Paint = Paint()
    private var alpha: Int
    private var blurRadius = 0f
    private var radius: Float
    private var circleSize: Float
    private var mode = 0 //0:不绘制 1：圆点带阴影加半透明圆圈 2：仅圆点带阴影 3：不带大圆圈仅有圆点
    val defaultSize: Int

    init {
        radius = dpToPx(context, 25f) / 2f
        alpha = 255
        defaultSize = dpToPx(context, 75f).toInt()
        // A software layer is needed because BlurMaskFilter has no effect under hardware
        // acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint.color = FILL_COLOR
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        circleSize = dpToPx(context, 50f)
    }

    override fun getSuggestedMinimumHeight(): Int {
        // circleSize also sets the minimum suggested size, so it is the outer circle's diameter.
        return circleSize.toInt()
    }

    override fun getSuggestedMinimumWidth(): Int {
        return circleSize.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        if (mode == 0) {
            return
        }
        val x = width / 2f
        val y = height / 2f
        // Only mode 1 draws the outer circle. Every non-zero mode then draws the dot below.
        when (mode) {
            1 -> {
                paint.color = FILL_COLOR
                // The blur is cleared because the paint is shared and may still hold the previous
                // frame's dot filter.
                paint.maskFilter = null
                canvas.drawCircle(x, y, circleSize / 2, paint)
            }
        }
        paint.color = COLOR
        if (blurRadius > 0) {
            paint.maskFilter = BlurMaskFilter(blurRadius / BLUR_SCALE, BlurMaskFilter.Blur.NORMAL)
        } else {
            paint.maskFilter = null
        }
        // Alpha is set after the colour because assigning a colour also replaces the paint's
        // alpha.
        paint.alpha = alpha
        canvas.drawCircle(x, y, radius, paint)
    }

    /**
     * Each axis resolves separately: EXACTLY takes the spec size, AT_MOST is capped at
     * defaultSize, and UNSPECIFIED uses defaultSize. The result is the smaller of the two. For
     * example, with defaultSize 225, AT_MOST 300 wide and EXACTLY 150 high, the view measures 150
     * × 150.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)


        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)

        val desiredWidth: Int
        val desiredHeight: Int

        var width = widthSize
        var height = heightSize

        when (widthMode) {
            View.MeasureSpec.EXACTLY -> {
                width = widthSize
            }

            View.MeasureSpec.AT_MOST -> {
                width = min(defaultSize, widthSize)
            }

            else -> {
                //未指定，使用默认尺寸
                width = defaultSize
            }
        }


        // 处理高度
        when (heightMode) {
            View.MeasureSpec.EXACTLY -> height = heightSize
            View.MeasureSpec.AT_MOST -> height = min(defaultSize, heightSize)
            else -> height = defaultSize
        }
        desiredWidth = min(width, height)
        desiredHeight = desiredWidth
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    /**
     * The argument becomes circleSize, which is the outer circle's diameter, and a new layout is
     * requested because the minimum size depends on it.
     */
    fun setCircleRadius(width: Float) {
        circleSize = width
        requestLayout()
    }


    fun setCircleWidthInDp(width: Float) {
        circleSize = dpToPx(getContext(), width)
        requestLayout()
    }


    fun setPathSize(f: Float) {
        invalidate()
    }

    fun setOpacity(a: Int) {
        // The value is stored without clamping and applied to the dot in the next onDraw.
        alpha = a
        invalidate()
    }
}
