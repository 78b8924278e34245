/*
 * Picks a range with two thumbs on a horizontal track, each holding its progress as a 0..1
 * fraction. onSizeChanged lays out the track ends and the thumb tops, and onTouchEvent hit-tests,
 * drags and reports. A press on a thumb captures the gesture and moves the thumb by the finger's
 * offset from the down point. The thumbs are kept minIntervalPercent apart, and values are
 * reported through setRange's min and max. A press elsewhere goes to handleTouchEvent, which a
 * subclass can override to take the gesture.
 */
package com.ga.editor.basecommon.widget.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import rangebar.OnRangeChangedListener
import seekthumb.CallbackWrapper
import kotlin.math.abs
import kotlin.math.max

/**
 * A bar with a left and a right thumb that pick a range. Progress is kept as fractions (0..1) of the
 * track; listeners get values in [setRange]'s units. Thumb 1 is the left one, 2 the right one.
 */
open class RangeSeekBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {
    @JvmField val mLeftSeekThumb = CallbackWrapper(this, true)
    @JvmField val mRightSeekThumb = CallbackWrapper(this, false)

    /** 1: a thumb is activated when pressed (and stays so until deactivated); 0: no activation. */
    @JvmField var mActiveRequiredFlag = 0
    /** Whether a press where both thumbs overlap takes the nearer one rather than the left one. */
    @JvmField var mTouchExchangeEnabled = true
    /** 1 aligns the track to the bottom, 2 centres it, anything else aligns it to the top. */
    @JvmField var mGravity = 2
    /** 2: both thumbs activate together. */
    var seekBarMode = 2

    /**
     * The left end of the track in pixels, which is the left padding plus the left thumb's width;
     * it is set in onSizeChanged.
     */
    @JvmField var mProgressLeft = 0f
    @JvmField var mTouchDownX = 0f
    @JvmField var mTouchDownY = 0f

    /**
     * The right end of the track in pixels. progressWidth clamps the track to 0 when the view is
     * too narrow for both thumbs.
     */
    var progressRight = 0
        private set
    val progressBarLeft: Int
        get() = mProgressLeft.toInt()
    val progressWidth: Int
        get() = max(progressRight - progressBarLeft, 0)
    val thumbHeight: Float
        get() = max(mLeftSeekThumb.thumbHeight, mRightSeekThumb.thumbHeight)

    private var minValue = 0f
    private var maxValue = 1f
    private var minIntervalPercent = 0f
    /** The least distance between the thumbs, in range units (as last given to [setRange]). */
    var rangeMinInterval = 0f
        private set

    var seekListener: OnRangeChangedListener? = null
        private set
    private var touchedThumb: CallbackWrapper? = null
    private var subclassTracking = false

    /** Whether the strip between the thumbs shows content of its own (the insight bar's doesn't). */
    open val isInsightVisible: Boolean
        get() = true

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        seekListener = listener
    }

    fun setRange(min: Float, max: Float, minInterval: Float) {
        minValue = min
        maxValue = max
        rangeMinInterval = minInterval
        // The interval is stored as a fraction of the span so moveThumb can compare it with
        // progress. For min 0, max 200 and interval 50 it is 0.25. An empty or reversed span gives
        // 0, so no gap is kept.
        minIntervalPercent = if (max > min) minInterval / (max - min) else 0f
        invalidate()
    }

    fun setMinIntervalPercent(percent: Float) {
        // The fraction is clamped to 0..1 and converted back to range units, so both forms stay
        // consistent.
        minIntervalPercent = percent.coerceIn(0f, 1f)
        rangeMinInterval = minIntervalPercent * (maxValue - minValue)
    }

    fun setProgressFraction(left: Float, right: Float) {
        mLeftSeekThumb.progress = left.coerceIn(0f, 1f)
        // The right thumb is only kept from going below the left one; minIntervalPercent isn't
        // applied here.
        mRightSeekThumb.progress = right.coerceIn(mLeftSeekThumb.progress, 1f)
        invalidate()
    }

    fun setThumbDrawable(drawable: Drawable, isLeft: Boolean) {
        // The callback, together with verifyDrawable, lets the drawable invalidate this view when
        // it changes.
        drawable.callback = this
        (if (isLeft) mLeftSeekThumb else mRightSeekThumb).drawable = drawable
        requestLayout()
        invalidate()
    }

    open fun getRawHeight(): Float = thumbHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (getRawHeight() + paddingTop + paddingBottom).toInt()
        // The height is the taller thumb plus vertical padding, resolved against the parent's spec
        // and then forced to EXACTLY.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(wanted, heightMeasureSpec), MeasureSpec.EXACTLY))
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        mProgressLeft = paddingLeft + mLeftSeekThumb.thumbWidth
        progressRight = (w - paddingRight - mRightSeekThumb.thumbWidth).toInt()
        // For h 100 and thumbHeight 40, the top of the thumb row is 60 at gravity 1 and 30 at
        // gravity 2.
        val top = when (mGravity) {
            1 -> h - thumbHeight
            2 -> (h - thumbHeight) / 2f
            else -> 0f
        }
        // The shorter thumb is centred vertically within the row of the taller one.
        mLeftSeekThumb.top = top + (thumbHeight - mLeftSeekThumb.thumbHeight) / 2f
        mRightSeekThumb.top = top + (thumbHeight - mRightSeekThumb.thumbHeight) / 2f
    }

    /** The selection from the left thumb's outer edge to the right thumb's outer edge, horizontally. */
    protected fun fillProgressRect(rect: RectF) {
        rect.left = mLeftSeekThumb.left
        rect.right = mRightSeekThumb.left + mRightSeekThumb.thumbWidth
    }

    protected fun drawContent(canvas: Canvas) {
        mLeftSeekThumb.draw(canvas)
        mRightSeekThumb.draw(canvas)
    }

    protected open fun afterDraw() {}

    override fun onDraw(canvas: Canvas) {
        drawContent(canvas)
        afterDraw()
    }

    override fun verifyDrawable(who: Drawable): Boolean =
        super.verifyDrawable(who) || who === mLeftSeekThumb.drawable || who === mRightSeekThumb.drawable

    /** Touches that start on neither thumb; true takes the gesture. */
    protected open fun handleTouchEvent(event: MotionEvent): Boolean = false

    open fun updateThumbState(seekThumb: CallbackWrapper?, activate: Boolean) {
        seekThumb?.activated = activate
    }

    /** After a thumb drag ([call] false) or a programmatic change ([call] true). */
    open fun onSeekEnded(call: Boolean) {}

    /**
     * Maps a fraction to range units: with min 10 and max 30, a fraction of 0.25 gives 15.
     */
    private fun value(progress: Float) = minValue + progress * (maxValue - minValue)

    private fun thumbAt(x: Float, y: Float): CallbackWrapper? {
        val onLeft = mLeftSeekThumb.containsPoint(x, y)
        val onRight = mRightSeekThumb.containsPoint(x, y)
        return when {
            // When the thumbs overlap, the right one is taken only if the finger is nearer its
            // left edge than the left thumb's right edge. Otherwise, or with exchange off, the
            // left thumb wins.
            onLeft && onRight -> if (mTouchExchangeEnabled &&
                abs(x - mRightSeekThumb.left) < abs(x - mLeftSeekThumb.left - mLeftSeekThumb.thumbWidth)) mRightSeekThumb else mLeftSeekThumb
            onLeft -> mLeftSeekThumb
            onRight -> mRightSeekThumb
            else -> null
        }
    }

    private fun moveThumb(thumb: CallbackWrapper, x: Float) {
        val width = progressWidth
        if (width <= 0) return
        // The drag is offset-based, so the thumb keeps its grab point. A thumb at 0.5 on a 200 px
        // track, with the finger moved 40 px right, goes to (40 + 100) / 200 = 0.7.
        val p = ((x - mTouchDownX + mTouchDownProgress * width) / width).coerceIn(0f, 1f)
        // Each thumb stays at least minIntervalPercent from the other. Where that conflicts with
        // the track ends, the 0 or 1 bound wins.
        if (thumb.isLeft) {
            thumb.progress = p.coerceAtMost(mRightSeekThumb.progress - minIntervalPercent).coerceAtLeast(0f)
        } else {
            thumb.progress = p.coerceAtLeast(mLeftSeekThumb.progress + minIntervalPercent).coerceAtMost(1f)
        }
    }

    /**
     * The touched thumb's progress at ACTION_DOWN, which moveThumb measures drags from.
     */
    private var mTouchDownProgress = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mTouchDownX = event.x
                mTouchDownY = event.y
                val thumb = thumbAt(event.x, event.y)
                if (thumb == null) {
                    // With no thumb under the finger, the subclass decides. If it declines, the
                    // listener is told the range is idle and the gesture is refused.
                    subclassTracking = handleTouchEvent(event)
                    if (!subclassTracking) seekListener?.onRangeIdle()
                    return subclassTracking
                }
                touchedThumb = thumb
                mTouchDownProgress = thumb.progress
                thumb.isPressed = true
                // When activation is required, the first press of an inactive thumb activates it
                // and reports the change.
                if (mActiveRequiredFlag != 0 && !thumb.activated) {
                    updateThumbState(thumb, true)
                    seekListener?.onThumbStateChanged(thumb, true)
                }
                parent?.requestDisallowInterceptTouchEvent(true)
                seekListener?.onThumbState(thumb, true)
                seekListener?.onRangeStart(this, thumb.isLeft)
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val thumb = touchedThumb
                if (thumb == null) {
                    if (subclassTracking) handleTouchEvent(event)
                    return subclassTracking
                }
                moveThumb(thumb, event.x)
                // The final true marks an ongoing drag; 1 names the left thumb and 2 the right
                // one.
                seekListener?.onRangeChanged(this, if (thumb.isLeft) 1 else 2,
                    value(mLeftSeekThumb.progress), value(mRightSeekThumb.progress), true)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val thumb = touchedThumb
                if (thumb == null) {
                    if (subclassTracking) handleTouchEvent(event)
                    subclassTracking = false
                    // The up event is taken even when nothing tracked the gesture, and
                    // subclassTracking is reset for the next gesture.
                    return true
                }
                touchedThumb = null
                // The up position is applied before the final report, which is sent with false,
                // and before onRangeStop and onSeekEnded(false).
                moveThumb(thumb, event.x)
                thumb.isPressed = false
                parent?.requestDisallowInterceptTouchEvent(false)
                seekListener?.onThumbState(thumb, false)
                seekListener?.onRangeChanged(this, if (thumb.isLeft) 1 else 2,
                    value(mLeftSeekThumb.progress), value(mRightSeekThumb.progress), false)
                seekListener?.onRangeStop(this, thumb.isLeft)
                onSeekEnded(false)
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
