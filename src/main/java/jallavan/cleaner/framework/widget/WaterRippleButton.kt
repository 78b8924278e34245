/*
 * Draws a rounded gradient pill inset in the view, with centered text shrunk to fit, and behind it
 * a rounded rectangle that startAnimation repeatedly grows to the view edges while fading.
 * onMeasure computes the geometry from the view size, the text setter and setTextSize refit the
 * text, the animator writes the background bounds and alpha, and onDraw reads all of these fields.
 * The animation runs only after startAnimation is called and is stopped on detach.
 */
package jallavan.cleaner.framework.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import jallavan.cleaner.framework.R

class WaterRippleButton(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    // 动画
    var animator: ValueAnimator? = null
        /**
         * Only startAnimation and stopAnimation replace the animator.
         */
        private set
    var rippleWidth: Float = 0f
    var rippleHeight: Float = 0f

    // 波纹左侧偏移量
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    // 背景矩形区域的left、top、right、bottom
    var backgroundLeft: Float = 0f
    var backgroundTop: Float = 0f
    var backgroundRight: Float = 0f
    var backgroundBottom: Float = 0f

    // 波纹起始色
    private var startColor: Int = 0

    // 波纹结束色
    private var endColor: Int = 0

    // 波纹画笔
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 背景图画笔
    val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 文字画笔
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var text: String = ""
        set(value) {
            field = value
            fitTextSize()
        }

    // 文字宽度
    private var textWidth: Float = 0f

    // 控件宽高
    private var measuredWidth: Float = 0f
    /**
     * These private fields take the names measuredWidth and measuredHeight, so onMeasure calls
     * getMeasuredWidth() and getMeasuredHeight() explicitly to reach the View values.
     */
    private var measuredHeight: Float = 0f


    init {
        startColor = context.resources.getColor(R.color.start_color)
        endColor = context.resources.getColor(R.color.end_color)
        textPaint.color = Color.WHITE
        textPaint.textSize = DimensionUtil.dpToPx(context, 16f)
    }

    private fun fitTextSize() {
        // Shrinks the text size 1 px at a time until the text fits within rippleWidth minus 30.
        // The loop is skipped while rippleWidth is 0, which is the case before the first measure.
        // The size never grows back, so a shorter text keeps an already reduced size until
        // setTextSize is called.
        while (textPaint.textSize > 0 && rippleWidth > 0 && textPaint.measureText(text) > (rippleWidth - 30)) {
            textPaint.textSize = textPaint.textSize - 1
        }
        textWidth = textPaint.measureText(text)
    }

    fun stopAnimation() {
        try {
            animator?.let {
                it.removeAllUpdateListeners()
                it.removeAllListeners()
                it.end()
                it.cancel()
                animator = null
            }
        } catch (e: Throwable) {

        }
    }

    fun startAnimation() {
        // Stopping first ensures that only one animator drives the fields at a time.
        stopAnimation()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                // The background rect grows out from the button to the view's edges and fades.
                val ratio = animation.animatedValue as Float
                // Example, for a 270×80 view (pill 240×60 at offset 15,10): at ratio 0.5 the rect
                // runs from left 7.5 to right 262.5 with alpha 127; at ratio 1 it reaches 0 to 270
                // and 0 to 80 with alpha 0.
                backgroundLeft = offsetX - offsetX * ratio
                backgroundTop = offsetY - offsetY * ratio
                backgroundRight = rippleWidth + offsetX + offsetX * ratio
                backgroundBottom = rippleHeight + offsetY + offsetY * ratio
                backgroundPaint.alpha = ((1 - ratio) * 255).toInt()
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景
        val backgroundShader = LinearGradient(
            0f, 0f, width.toFloat(), 0f, intArrayOf(startColor, endColor), null,
            Shader.TileMode.CLAMP
        )
        backgroundPaint.shader = backgroundShader
        val backgroundRect =
            RectF(backgroundLeft, backgroundTop, backgroundRight, backgroundBottom)
        canvas.drawRoundRect(
            backgroundRect,
            DimensionUtil.dpToPx(context, 16f),
            DimensionUtil.dpToPx(context, 16f),
            backgroundPaint
        )

        val progressShader = LinearGradient(
            0f, 0f, width.toFloat(), 0f, intArrayOf(startColor, endColor), null,
            Shader.TileMode.CLAMP
        )
        progressPaint.shader = progressShader
        // The pill stays fixed at the inset computed in onMeasure; only the background rect moves.
        val rect = RectF(
            offsetX + 0f, 0 + offsetY, (rippleWidth + offsetX), (rippleHeight + offsetY)
        )
        canvas.drawRoundRect(
            rect,
            DimensionUtil.dpToPx(context, 16f),
            DimensionUtil.dpToPx(context, 16f),
            progressPaint
        )

        if (!TextUtils.isEmpty(text)) {
            val spaceX = (measuredWidth - textWidth) / 2
            val fontMetrics = textPaint.fontMetrics
            // The baseline sits half the glyph height below the vertical center. Example: ascent
            // -30, descent 8, height 80 gives (30-8)/2+40 = 51.
            val spaceY = (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2 + measuredHeight / 2
            canvas.drawText(text, spaceX , spaceY, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth().toFloat()
        measuredHeight = getMeasuredHeight().toFloat()
        // Example: a 270×80 view gives a 240×60 ripple with offsetX 15 and offsetY 10, and the
        // background rect starts out equal to it.
        rippleWidth = measuredWidth * 8 / 9//波纹宽度
        rippleHeight = measuredHeight * 3 / 4//波纹高度
        offsetX = (measuredWidth - rippleWidth) / 2f//波纹左侧偏移量
        offsetY = (measuredHeight - rippleHeight) / 2f
        backgroundLeft = offsetX + 0f
        backgroundTop = offsetY + 0f
        backgroundRight = offsetX + rippleWidth
        backgroundBottom = offsetY + rippleHeight
        fitTextSize()
    }

    /**
     * These color setters take resource IDs, not color values, and they do not invalidate the
     * view.
     */
    fun setStartColor(colorId: Int) {
        startColor = resources.getColor(colorId)
    }

    fun setEndColor(colorId: Int) {
        this.endColor = resources.getColor(colorId)
    }

    fun setTextColor(textColor: Int) {
        textPaint.color = context.resources.getColor(textColor)
    }

    fun setTextSize(textSize: Float) {
        textPaint.textSize = DimensionUtil.dpToPx(context, textSize)
        fitTextSize()
    }

    fun setTextTypeFace(typeface: Typeface) {
        textPaint.typeface = typeface
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
