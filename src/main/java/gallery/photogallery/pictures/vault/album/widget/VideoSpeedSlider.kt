/*
 * Slider for a value from 0.5 to 2.0: onDraw paints a tick every 0.05 with a taller labelled tick
 * every 0.5, a rounded thumb at the current value and, while dragging, a bubble showing the
 * snapped value. onTouchEvent maps the finger x onto the range, stores the raw value so the thumb
 * follows the finger, reports snapped values to the listener and vibrates on reaching a tick. On
 * release the thumb animates to the nearest tick. All geometry derives from the view width minus
 * sidePadding.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.VibratorUtils
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import listener.SnapAnimatorListener
import listener.ValueAnimatorEndListener

class VideoSpeedSlider constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, DEFAULT_FLAG) {
    private val minValue: Float = 0.5f
    private val maxValue: Float = 2.0f
    private val step: Float = 0.05f
    private val bigTickStep: Float = 0.5f

    private var onValueListener: ((Float) -> Unit)? = null

    private val trackPaint: Paint = Paint().apply {
        this.color = Color.WHITE
        this.alpha = 128
        this.isAntiAlias = true
    }
    private val thumbPaint: Paint = Paint().apply {
        this.color = ContextCompat.getColor(context, R.color.color_0B81FF)
        this.isAntiAlias = true
    }
    private val sidePadding: Int = context.resources.getDimensionPixelSize(R.dimen.dp_18)
    private val smallTickWidth: Int = context.resources.getDimensionPixelSize(R.dimen.dp_1_5)
    private val smallTickHeight: Int = context.resources.getDimensionPixelSize(R.dimen.dp_7_5)
    private val bigTickWidth: Int = context.resources.getDimensionPixelSize(R.dimen.dp_1_5)
    private val bigTickHeight: Int = context.resources.getDimensionPixelSize(R.dimen.dp_9)
    private val thumbHeight: Int = context.resources.getDimensionPixelSize(R.dimen.dp_10)
    /**
     * Half of this dimension serves as both the thumb's half width and its corner radius.
     */
    private val thumbRadius: Float = (context.resources.getDimensionPixelSize(2131165587) / 2).toFloat()
    private val bubbleWidth: Int = context.resources.getDimensionPixelSize(R.dimen.dp_40)
    private val bubbleHeight: Int = context.resources.getDimensionPixelSize(R.dimen.dp_20)
    private val bubbleCornerRadius: Int = context.resources.getDimensionPixelSize(R.dimen.dp_5)
    private val bubbleOffset: Int = context.resources.getDimensionPixelSize(R.dimen.dp_27)

    private val tickLabelPaint: Paint = Paint().apply {
        this.color = Color.WHITE
        this.alpha = 128
        this.isAntiAlias = true
        this.textSize = context.resources.getDimension(R.dimen.sp_11)
        this.typeface = FontLoader.getFont(R.font.inter_regular, BaseApplication.getInstance())
    }
    private val highlightLabelPaint: Paint = Paint().apply {
        this.color = ContextCompat.getColor(context, R.color.color_0B81FF)
        this.isAntiAlias = true
        this.textSize = context.resources.getDimension(R.dimen.sp_11)
        this.typeface = FontLoader.getFont(R.font.inter_medium, BaseApplication.getInstance())
    }
    /**
     * Measured once from a fixed decoded string; every label is shifted left by half this width,
     * whatever its actual text.
     */
    private val labelTextWidth: Float = tickLabelPaint.measureText(CommonHelper.decode("", ""))
    private val labelOffset: Int = context.resources.getDimensionPixelSize(R.dimen.dp_4)

    private val valuePaint: Paint = Paint().apply {
        this.color = Color.WHITE
        this.isAntiAlias = true
        this.textSize = context.resources.getDimension(R.dimen.sp_17)
        this.typeface = FontLoader.getFont(R.font.inter_medium, BaseApplication.getInstance())
    }
    private val valueTextOffset: Int = context.resources.getDimensionPixelSize(R.dimen.dp_12)

    /**
     * Starts at maxValue, so the thumb sits at the right end until another value is set.
     */
    private var currentValue: Float = 2.0f
    /**
     * True from a down or move event until the next up or cancel; it decides whether the bubble is
     * drawn.
     */
    private var dragging: Boolean = false

    private val valueWidth: Float get() = maxValue - minValue
    private val tickCount: Int get() = (valueWidth / step).toInt()
    /**
     * Usable track width after sidePadding on both sides; negative while the view width is still
     * zero.
     */
    private val sliderWidth: Float get() = (width - sidePadding * 2).toFloat()
    private val bigTicks: Int get() = (valueWidth / bigTickStep).toInt()
    private val thumbCenterX: Float
        get() {
            val trackStart = sidePadding.toFloat()
            val trackLen = sliderWidth
            // Linear value-to-x map: with sidePadding 54 and a 972 px track, value 1.25 gives 0.75
            // / 1.5 = 0.5, so x = 54 + 486 = 540.
            val percent = (currentValue - minValue) / valueWidth
            return trackStart + percent * trackLen
        }

    /**
     * Cleared after one vibration and set again once the finger leaves a tick's neighbourhood,
     * giving one vibration per tick reached.
     */
    private var vibrateArmed = true

    /**
     * Clamps to the range, then rounds to the nearest multiple of step: 1.23 / 0.05 = 24.6 rounds
     * to 25, giving 1.25.
     */
    fun snapToTick(value: Float): Float {
        if (value < minValue) return minValue
        if (value > maxValue) return maxValue
        return Math.round(value / step) * step
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = sliderWidth
        val gap = w / tickCount
        val sliderW = sliderWidth
        val totalBigTicks = bigTicks
        val smallTickHalf = (smallTickWidth / 2).toFloat()
        val bigTickHalf = (bigTickWidth / 2).toFloat()
        // Ticks advance by gap = sliderWidth / tickCount; starting half a tick width left of
        // sidePadding centres the first tick on the track start.
        var x = sidePadding - smallTickHalf
        // tickCount 30 divided by bigTicks 3 gives 10, so ticks 0, 10, 20 and 30 are big and
        // labelled.
        val tickEvery = tickCount / bigTicks
        for (i in 0..tickCount) {
            if (i % tickEvery == 0) {
                // Centered big tick
                val tickTop = (height / 2 - bigTickHeight / 2)
                canvas.drawRoundRect(
                    x,
                    tickTop.toFloat(),
                    x + bigTickWidth,
                    tickTop + bigTickHeight.toFloat(),
                    bigTickHalf,
                    bigTickHalf,
                    trackPaint
                )
                // Label for big ticks only
                val labelStartX = x - labelTextWidth / 2f
                // A label is highlighted only when its value equals currentValue exactly.
                val labelPaint: Paint =
                    if (minValue + i * step == currentValue)
                        highlightLabelPaint
                    else
                        tickLabelPaint
                // The baseline sits labelOffset below the big tick; subtracting the negative
                // ascent moves the whole text below that point.
                val labelY = height / 2f + bigTickHeight / 2 + labelOffset - labelPaint.ascent()
                canvas.drawText(
                    (minValue + i * step).toString(),
                    labelStartX,
                    labelY,
                    labelPaint
                )
            } else {
                // Small tick
                val tickTop = (height / 2 - smallTickHeight / 2)
                canvas.drawRoundRect(
                    x,
                    tickTop.toFloat(),
                    x + smallTickWidth,
                    tickTop + smallTickHeight.toFloat(),
                    smallTickHalf,
                    smallTickHalf,
                    trackPaint
                )
            }
            x += gap
        }
        val thumbTop = (height / 2 - thumbHeight / 2)
        val left = thumbCenterX - thumbRadius
        val right = thumbCenterX + thumbRadius
        canvas.drawRoundRect(
            left,
            thumbTop.toFloat(),
            right,
            thumbTop + thumbHeight.toFloat(),
            thumbRadius, thumbRadius, thumbPaint
        )
        // Value bubble when dragging
        if (dragging) {
            // The bubble centre sits bubbleOffset above the view's vertical middle and is
            // horizontally centred on the thumb.
            val bubbleCY = (height / 2 - bubbleOffset).toFloat()
            val bLeft = thumbCenterX - bubbleWidth / 2
            val bTop = bubbleCY - bubbleHeight / 2
            val bRight = thumbCenterX + bubbleWidth / 2
            val bBottom = bubbleCY + bubbleHeight / 2
            canvas.drawRoundRect(bLeft, bTop, bRight, bBottom, bubbleCornerRadius.toFloat(), bubbleCornerRadius.toFloat(), thumbPaint)
            // The snapped value is formatted with a decoded pattern, then trailing zeros and a
            // trailing dot are stripped; when the result equals either of two decoded strings,
            // ".0" is appended again.
            val str =
                String.format(null, CommonHelper.decode("", ""), snapToTick(currentValue)).trimEnd('0').trimEnd('.')
                    .let {
                        if (TextUtils.equals(it, CommonHelper.decode("", "")) ||
                            TextUtils.equals(it, CommonHelper.decode("", ""))
                        ) "$it.0" else it
                    }
            val textWidth = valuePaint.measureText("$str")
            val textY = bubbleCY + valueTextOffset
            val textX = thumbCenterX - textWidth / 2f
            canvas.drawText("$str", textX, textY, valuePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                dragging = true
                // Inverse of thumbCenterX, clamped to the range: x 540 with sidePadding 54 and a
                // 972 px track gives 0.5 * 1.5 + 0.5 = 1.25.
                val rawValue = (((event.x - sidePadding) / sliderWidth) * valueWidth + minValue).coerceIn(minValue, maxValue)
                val newValue = snapToTick(rawValue)
                // Being within step / 5 = 0.01 of a tick counts as reaching it for the vibration
                // check.
                val epsilon = step / 5
                if (rawValue > newValue - epsilon && rawValue < newValue + epsilon) {
                    if (vibrateArmed) {
                        vibrateArmed = false
                        VibratorUtils.vibrate(context, 10L, 100)
                    }
                } else {
                    vibrateArmed = true
                }
                // The raw value is stored so the thumb moves smoothly, while the listener only
                // ever receives a snapped value.
                setValue(rawValue)
                onValueListener?.invoke(snapToTick(rawValue))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // On release or cancel the bubble hides and, if the thumb lies between ticks, it
                // animates over 100 ms to the nearest one.
                val snapped = snapToTick(currentValue)
                if (snapped != currentValue) {
                    // Animate to snapped value
                    val anim = ValueAnimator.ofFloat(currentValue, snapped)
                    // Writes currentValue directly, bypassing setValue's checks, and redraws on
                    // each frame.
                    anim.addUpdateListener { currentValue = it.animatedValue as Float
                        invalidate()
                    }
                    anim.addListener(SnapAnimatorListener(this, snapped))
                    anim.addListener(ValueAnimatorEndListener(this, snapped))
                    anim.duration = 100
                    anim.start()
                    // The listener hears the snapped value when the animation starts, not when it
                    // ends.
                    onValueListener?.invoke(snapped)
                }
                invalidate()
            }
        }
        // Every event is consumed so that move and up events keep arriving after the down.
        return true
    }

    fun setOnValue(listener: ((Float) -> Unit)?) {
        onValueListener = listener
    }

    fun getOnValue(): ((Float) -> Unit)? {
        return onValueListener
    }

    fun setValue(value: Float) {
        // Unchanged or out-of-range values are ignored and cause no redraw.
        if (currentValue == value) return
        if (value < minValue || value > maxValue) return
        currentValue = value
        invalidate()
    }

    fun getValue(): Float {
        return currentValue
    }

    // Current value snapped to the step
    val currentTick: Float get() = snapToTick(currentValue)

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
