/*
 * Two-thumb range seek bar that draws a top and a bottom bar framing the track, optional side
 * shading outside the thumbs, and a movable indicator drawable kept between the thumbs.
 * onSizeChanged places the bars and the indicator, and onDraw paints them over the base content. A
 * touch that lands between the thumbs clears the thumbs' activated state and takes over the
 * indicator. Moves and releases turn the touch x into a progress fraction for the indicator
 * listener, and setProgressFraction positions the indicator from code.
 */
package com.ga.editor.basecommon.widget.seekbar.insight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import app.seekbar.RangeSeekBarListener
import com.ga.editor.basecommon.R.styleable
import com.ga.editor.basecommon.widget.seekbar.RangeSeekBar
import kotlin.math.max
import kotlin.math.min
import seekthumb.CallbackWrapper

class InsightRangeSeekBar(context: Context, attrs: AttributeSet?) : RangeSeekBar(context, attrs, 0) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val topRect = RectF()
    private val bottomRect = RectF()

    /**
     * Bar colour; activeColor replaces normalColor only while the left thumb is activated and
     * activeColor is non-zero.
     */
    var normalColor: Int = 0
    var activeColor: Int = 0

    /**
     * Thickness in pixels of each of the two bars, read with a default of 1.
     */
    var barHeight: Int = 0
    /**
     * Zero turns the side shading off.
     */
    var sideColor: Int = 0

    private var indicatorDrawable: Drawable? = null

    init {
        val array = context.obtainStyledAttributes(attrs, styleable.InsightRangeSeekBar)
        try {
            normalColor = array.getColor(styleable.InsightRangeSeekBar_progressColor, -0x1)
            activeColor = array.getColor(
                styleable.InsightRangeSeekBar_progressColor, 0
            )
            barHeight = array.getDimensionPixelSize(
                styleable.InsightRangeSeekBar_progressBarHeight, 1
            )
            sideColor = array.getColor(
                styleable.InsightRangeSeekBar_progressSideColor, 0
            )
            array.getDrawable(styleable.InsightRangeSeekBar_progressIndicatorDrawable)?.let {
                setIndicatorDrawable(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Recycled after the try/catch, so the array is released even when reading an attribute
        // throws.
        array.recycle()

        mActiveRequiredFlag = 1
        mTouchExchangeEnabled = false
    }

    /**
     * Thumb height minus both bars; for example, a thumb height of 60 with barHeight 2 gives 56.
     */
    val insightHeight: Int
        get() = thumbHeight.toInt() - barHeight * 2

    val insightRect: Rect
        get() = Rect(progressBarLeft, topRect.bottom.toInt(), progressRight, bottomRect.top.toInt())

    val insightWidth: Int
        get() = progressRight - progressBarLeft

    private val indicatorHeight: Float
        get() = indicatorDrawable?.intrinsicHeight?.toFloat() ?: 0f

    /**
     * Raises the base raw height to the indicator's intrinsic height when the indicator is taller.
     */
    override fun getRawHeight(): Float = super.getRawHeight().coerceAtLeast(indicatorHeight)

    /**
     * x of the left thumb's inner edge. For example, progress 0.25 on a 400-wide track with
     * thumbWidth 20 and hasPendingLayout 10 gives 100 + 30 = 130. insightRight is the right
     * thumb's leading edge, so 0.75 gives 310.
     */
    private val insightLeft
        get() = mLeftSeekThumb.progress * progressWidth +
            (mLeftSeekThumb.thumbWidth + mLeftSeekThumb.hasPendingLayout)
    private val insightRight
        get() = mRightSeekThumb.progress * progressWidth + mRightSeekThumb.hasPendingLayout
    override fun onDraw(canvas: Canvas) {
        topRect.let {
            // fillProgressRect updates topRect, and its horizontal extent is copied to bottomRect
            // so both bars span the same range.
            fillProgressRect(it)
            bottomRect.left = it.left
            bottomRect.right = it.right
            val paint = paint
            if (activeColor != 0) {
                when {
                    mLeftSeekThumb.activated -> paint.color = activeColor
                    else -> paint.color = normalColor
                }
            } else {
                paint.color = normalColor
            }
            canvas.drawRect(it, paint)
            canvas.drawRect(bottomRect, paint)

            if (sideColor != 0) {
                paint.color = sideColor
                // Shading runs between the bars, from the track start to half the editPanel past
                // the left thumb's edge, and from half the editPanel before the right thumb's far
                // edge to the track end. Each side is drawn only when that span is non-empty.
                val panelHeight = mLeftSeekThumb.editPanel / 2
                val lEnd = mLeftSeekThumb.progress * progressWidth + mLeftSeekThumb.hasPendingLayout + panelHeight
                val rStart = insightRight + mRightSeekThumb.thumbWidth - panelHeight

                val top = it.bottom
                val bottom = bottomRect.top
                if (lEnd > mProgressLeft) {
                    canvas.drawRect(mProgressLeft, top, lEnd, bottom, paint)
                }
                if (rStart < progressRight) {
                    canvas.drawRect(rStart, top, progressRight.toFloat(), bottom, paint)
                }
            }

            drawContent(canvas)
            // The indicator shows only after setIndicatorActivate(true) and while the left thumb
            // is not activated.
            if (indicatorActive && !mLeftSeekThumb.activated) {
                indicatorDrawable?.draw(canvas)
            }
        }
        afterDraw()
    }

    override fun handleTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // A move repositions the indicator and reports the fraction through
                // onStopTrackingTouch.
                updateFromTouch(event, true); false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Release or cancel moves the indicator without that callback and reports the
                // final fraction through onProgressChanged.
                val progress = updateFromTouch(event, false)
                indicatorChangeListener?.onProgressChanged(this, progress)
                false
            }

            MotionEvent.ACTION_DOWN -> {
                // While the thumbs are activated, a touch on either thumb is left alone here.
                if (mLeftSeekThumb.activated && (mLeftSeekThumb.containsPoint(
                        event.x, event.y
                    ) || mRightSeekThumb.containsPoint(event.x, event.y))
                ) {
                    false
                } else {
                    val drawable = indicatorDrawable ?: return false
                    val bounds = RectF(drawable.bounds)
                    // The hit area is the indicator's vertical bounds widened to the whole span
                    // between the thumbs.
                    bounds.left = insightLeft
                    bounds.right = insightRight
                    bounds.inset(0f, 0f)
                    if (!bounds.contains(event.x, event.y)) false
                    else {
                        val touchTarget = RectF(drawable.bounds)
                        val centerX = touchTarget.centerX()
                        touchTarget.left = centerX - 0f
                        touchTarget.right = centerX + 0f
                        indicatorTouched = touchTarget.contains(
                            mTouchDownX, mTouchDownY
                        )
                        // in case thumb is in activated state
                        if (mLeftSeekThumb.activated) {
                            mLeftSeekThumb.activated = false
                            // In mode 2 both thumbs are cleared together; the listener then gets
                            // the left thumb with its new state of false.
                            if (seekBarMode == 2) {
                                mRightSeekThumb.activated = false
                            }
                            seekListener?.onThumbStateChanged(
                                mLeftSeekThumb, mLeftSeekThumb.activated
                            )
                        }
                        indicatorChangeListener?.onStartTrackingTouch(this)
                        // Unless the press landed on the indicator itself, the indicator jumps to
                        // the touch point.
                        if (!indicatorTouched) updateFromTouch(event, true)
                        invalidate()
                        true
                    }
                }
            }


            else -> false
        }
    }
    private var indicatorTouched: Boolean = false

    private var indicatorActive = false
    fun setIndicatorActivate(activate: Boolean) {
        indicatorActive = activate
        invalidate()
    }

    /**
     * Bounds start at the origin with the intrinsic size; the callback routes the drawable's
     * redraw requests to invalidateDrawable. onSizeChanged and setIndicatorPosition place it
     * later.
     */
    fun setIndicatorDrawable(drawable: Drawable) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.callback = this
        indicatorDrawable = drawable
    }

    private var indicatorChangeListener: RangeSeekBarListener? = null
    fun setOnIndicatorChangeListener(listener: RangeSeekBarListener) {
        indicatorChangeListener = listener
    }


    /**
     * Changes both thumbs only when the left thumb's state differs, and notifies no listener.
     */
    fun setThumbActivated(isActivate: Boolean) {
        if (mLeftSeekThumb.activated != isActivate) {
            mLeftSeekThumb.activated = isActivate
            mRightSeekThumb.activated = isActivate
        }
    }

    /**
     * Clamps touch x into [insightLeft, insightRight], centres the indicator there, then subtracts
     * the left thumb's offset and width and divides by progressWidth. For example, x 200 with
     * offset 10, width 20 and a 400 track gives (200 - 30) / 400 = 0.425.
     */
    private fun updateFromTouch(event: MotionEvent, main: Boolean): Float {
        val left = insightLeft
        val right = insightRight
        val candidate = event.x.coerceAtMost(right).coerceAtLeast(left)
        setIndicatorPosition(candidate)

        val p = (candidate - (mLeftSeekThumb.hasPendingLayout + mLeftSeekThumb.thumbWidth)) / progressWidth
        if (main) {
            indicatorChangeListener?.onStopTrackingTouch(this, p)
        }
        return p
    }

    /**
     * NaN maps to 0, either infinity maps to 1, and anything else is clamped to [0, 1]. For
     * example, 0.5 on a 400 track with mProgressLeft 10 gives x 210, which is then clamped into
     * [insightLeft, insightRight].
     */
    fun setProgressFraction(f: Float) {
        val percent = when {
            f.isNaN() -> 0F
            f.isInfinite() -> 1F
            else -> max(min(f, 1f), 0f)
        }
        val candidate = max(percent * progressWidth + mProgressLeft, insightLeft)
        setIndicatorPosition(candidate.coerceAtMost(insightRight))
    }


    fun setIndicatorProgress(f: Float) = setProgressFraction(f)

    /**
     * Centres the indicator horizontally on x and keeps its vertical bounds; for example, x 210
     * with a 24-wide drawable gives 198 to 222. It does nothing without a drawable and does not
     * invalidate.
     */
    private fun setIndicatorPosition(x: Float) {
        val drawable = indicatorDrawable ?: return
        val left = (x - drawable.intrinsicWidth / 2f).toInt()
        val right = left + drawable.intrinsicWidth
        drawable.setBounds(left, drawable.bounds.top, right, drawable.bounds.bottom)
    }


    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
        if (drawable === indicatorDrawable) invalidate()
    }

    /**
     * mGravity 1 puts the track at the bottom, 2 centres it, and any other value puts it at the
     * top. For example, h 100, thumbHeight 60 and gravity 2 give top 20; with barHeight 2, the
     * bars are 20–22 and 78–80.
     */
    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        val trackHeight = thumbHeight
        val top = when (mGravity) {
            1 -> (h - trackHeight).toFloat()
            2 -> ((h - trackHeight) / 2).toFloat()
            else -> 0f
        }
        topRect.set(
            mProgressLeft, top, progressRight.toFloat(), top + barHeight.toFloat()
        )
        val bottom = top + trackHeight
        bottomRect.set(
            mProgressLeft, bottom - barHeight, progressRight.toFloat(), bottom
        )
        val drawable = indicatorDrawable
        if (drawable != null) {
            // The indicator is centred vertically in the whole view and horizontally on the left
            // thumb's inner edge.
            val top = (h - indicatorHeight) / 2f
            val bottom = top + indicatorHeight
            val left = (insightLeft - drawable.intrinsicWidth / 2f).toInt()
            val right = left + drawable.intrinsicWidth
            drawable.setBounds(left, top.toInt(), right, bottom.toInt())
        }
    }

    override val isInsightVisible: Boolean
        get() = false

    /**
     * A null thumb is ignored; in mode 2 the other thumb takes the same state.
     */
    override fun updateThumbState(seekThumb: CallbackWrapper?, activate: Boolean) {
        if (seekThumb == null) return
        seekThumb.activated = activate
        if (seekBarMode == 2) {
            (if (seekThumb == mLeftSeekThumb) mRightSeekThumb else mLeftSeekThumb).activated =
                activate
        }
    }


    override fun onSeekEnded(call: Boolean) {
        // When call is false, the indicator snaps back to the left thumb's inner edge without a
        // redraw.
        if (!call) setIndicatorPosition(insightLeft)
    }
}
