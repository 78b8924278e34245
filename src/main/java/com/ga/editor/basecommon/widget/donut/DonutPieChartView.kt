/*
 * Draws a donut chart in which each slice with a positive value becomes one ring segment filled by
 * its own sweep gradient. Setters and size changes feed rebuildGradients, which fills mGradients
 * in step with slices, and markDirty, which flags the offscreen buffer for repainting. onDraw
 * paints the chart into a bitmap at twice the view size only when dirty, then scales that bitmap
 * into the view. The buffer is created in onSizeChanged or onAttachedToWindow and recycled in
 * onSizeChanged and onDetachedFromWindow.
 */
package com.ga.editor.basecommon.widget.donut

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import res.Styleable

class DonutPieChartView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    data class PieSlice(val value: Float, val startColor: Int, val endColor: Int, val label: String) {
        fun isVisible() = value > 0f && label.isNotEmpty()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val mOuterRect = RectF()
    private val mInnerRect = RectF()
    private val mPath = Path()
    private val mMatrix = Matrix()
    /**
     * Index-aligned with slices: null where a slice's value is not positive, and empty until the
     * view has a size. drawPie reads it with getOrNull, so a missing entry leaves that segment
     * undrawn.
     */
    private val mGradients = mutableListOf<SweepGradient?>()
    /**
     * Twice the view's width and height; onDraw scales it back down to the view bounds.
     */
    private var mBuffer: Bitmap? = null
    private var mBufferCanvas: Canvas? = null
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val destRect = RectF()
    /**
     * Set by every change that affects the picture; onDraw clears it after repainting the buffer.
     */
    private var dirty = true

    // ring width as fraction of radius
    var ringWidthFraction: Float = 0.4f
        set(value) {
            // Keeps the ring between 1% and 99% of the radius before the width clamps in drawPie
            // apply.
            field = value.coerceIn(0.01f, 0.99f)
            rebuildGradients()
            markDirty()
        }

    // ring width in px (overrides fraction when > 0)
    var ringWidthPx: Int = 0
        set(value) { field = value; rebuildGradients(); markDirty() }

    // start angle in degrees
    var startAngle: Float = -90f
        set(value) { field = value; markDirty() }

    // gap angle in degrees between segments
    var gapDegrees: Float = 2f
        set(value) { field = value.coerceAtLeast(0f); markDirty() }

    /**
     * A public mutable list that nothing observes, so after editing it callers need
     * rebuildGradients and then markDirty, or mGradients goes stale. The default is one slice of
     * value 1 whose two colours are equal.
     */
    val slices: ArrayList<PieSlice> = arrayListOf(PieSlice(1f, ZERO, ZERO, ""))

    // Fill colour of a single-slice ring that has no gradient.
    var emptyPieColor: Int = Color.parseColor("#E0E0E0")
        set(value) {
            field = value
            // Repaints only for a single slice whose two colours are equal, such as the default
            // one.
            if (slices.size == 1 && slices[0].startColor == slices[0].endColor) {
                rebuildGradients(); markDirty()
            }
        }

    // Multiplier applied to the total sweep of the slices.
    var sweepScale: Float = 1f
        set(value) { field = value; rebuildGradients(); markDirty() }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, Styleable.DonutPieChartView)
            try {
                // Styled attribute indices 2, 1, 3 and 0 feed the ring fraction, ring pixels,
                // start angle and gap, each defaulting to the current value.
                ringWidthFraction = a.getFloat(2, ringWidthFraction)
                ringWidthPx = a.getDimensionPixelSize(1, 0)
                startAngle = a.getFloat(3, startAngle)
                gapDegrees = a.getFloat(0, gapDegrees)
            } finally {
                // In finally so the TypedArray is recycled even if a read throws.
                a.recycle()
            }
        }
    }

    fun rebuildGradients() {
        mGradients.clear()
        // Returns with the list empty before layout; onSizeChanged runs it again once a size
        // exists.
        if (slices.isEmpty() || width <= 0 || height <= 0) return

        val contentW = (width - paddingLeft - paddingRight).toFloat()
        val contentH = (height - paddingTop - paddingBottom).toFloat()
        if (contentW <= 0f || contentH <= 0f) return

        val cx = paddingLeft + contentW / 2f
        val cy = paddingTop + contentH / 2f

        val total = slices.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return

        val visibleCount = slices.count { it.value > 0f }
        // Example: four visible slices with a 2° gap reserve 8°, leaving 352° times sweepScale for
        // the slices.
        val gapTotal = if (visibleCount > 1) visibleCount * gapDegrees else 0f
        val sweepDegrees = (360f - gapTotal) * sweepScale

        for (item in slices) {
            if (item.value <= 0f) { mGradients.add(null); continue }
            // Example: value 1 of total 4 with 352° gives 88°.
            val sweep = (item.value / total) * sweepDegrees // в градусах
            val normalizedWedge = sweep / 360f // 0..1 for 360°
            val sweepColors = intArrayOf(item.startColor, item.endColor, item.endColor)
            // The colours run start to end across the wedge, then the end colour holds to 1.
            // Capping below 1 keeps the stop positions increasing when a slice fills the whole
            // ring.
            val sweepPositions = floatArrayOf(0f, normalizedWedge.coerceAtMost(0.9999f), 1f)
            mGradients.add(SweepGradient(cx, cy, sweepColors, sweepPositions))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Always square; falls back to 200dp when neither dimension is constrained
        val size = when {
            widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY -> minOf(widthSize, heightSize)
            widthMode == MeasureSpec.EXACTLY -> widthSize
            heightMode == MeasureSpec.EXACTLY -> heightSize
            widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST -> minOf(widthSize, heightSize)
            widthMode == MeasureSpec.AT_MOST -> widthSize
            heightMode == MeasureSpec.AT_MOST -> heightSize
            else -> (200 * resources.displayMetrics.density).toInt()
        }
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The old buffer no longer matches the size, so it is released before a new one is made.
        mBuffer?.recycle()
        mBuffer = null
        mBufferCanvas = null
        if (w > 0 && h > 0) {
            mBuffer = Bitmap.createBitmap(w * 2, h * 2, Bitmap.Config.ARGB_8888)
            mBufferCanvas = Canvas(mBuffer!!)
        }
        rebuildGradients()
        dirty = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (slices.isEmpty()) return

        val buffer = mBuffer ?: return
        val bufCanvas = mBufferCanvas ?: return

        if (dirty) {
            buffer.eraseColor(Color.TRANSPARENT)
            val save = bufCanvas.save()
            // Scaling by 2 lets drawPie work in view coordinates while filling the double-size
            // bitmap.
            bufCanvas.scale(2f, 2f, 0f, 0f)
            try { drawPie(bufCanvas) } finally { bufCanvas.restoreToCount(save) }
            dirty = false
        }

        destRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The null source rect draws the whole bitmap, and the filter flag smooths the 2x
        // downscale.
        canvas.drawBitmap(buffer, null, destRect, bitmapPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds the buffer after a detach released it, using the size the view already has.
        if (mBuffer == null && width > 0 && height > 0) {
            mBuffer = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888)
            mBufferCanvas = Canvas(mBuffer!!)
            rebuildGradients()
            dirty = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mBuffer?.recycle()
        mBuffer = null
        mBufferCanvas = null
        mGradients.clear()
    }

    fun markDirty() {
        dirty = true
        invalidate()
    }

    /**
     * Uses the same radius rules as drawPie, but reads the measured size when set. Example:
     * content 200 with fraction 0.4 gives outer 100, ring 40 and inner 60.
     */
    val innerRadius: Float
        get() {
            val w = if (measuredWidth > 0) measuredWidth else width
            val h = if (measuredHeight > 0) measuredHeight else height
            val contentW = (w - paddingLeft - paddingRight).toFloat()
            val contentH = (h - paddingTop - paddingBottom).toFloat()
            if (contentW <= 0f || contentH <= 0f) return 0f
            val outerRadius = minOf(contentW, contentH) / 2f
            if (outerRadius < 2f) return 0f
            return outerRadius - if (ringWidthPx > 0) {
                ringWidthPx.toFloat().coerceIn(1f, outerRadius - 1f)
            } else {
                (ringWidthFraction * outerRadius).coerceIn(1f, outerRadius - 1f)
            }
        }

private fun drawPie(canvas: Canvas) {
    val contentW = (width - paddingLeft - paddingRight).toFloat()
    val contentH = (height - paddingTop - paddingBottom).toFloat()
    if (contentW <= 0f || contentH <= 0f) return

    val cx = paddingLeft + contentW / 2f
    val cy = paddingTop + contentH / 2f
    val outerRadius = minOf(contentW, contentH) / 2f
    if (outerRadius < 2f) return
    // The ring width is clamped to 1..outerRadius-1. Example: ringWidthPx 150 on outer 100 becomes
    // 99, leaving inner 1.
    val innerRadius = outerRadius - if (ringWidthPx > 0) {
        ringWidthPx.toFloat().coerceIn(1f, outerRadius - 1f)
    } else {
        (ringWidthFraction * outerRadius).coerceIn(1f, outerRadius - 1f)
    }

    mOuterRect.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius)
    mInnerRect.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius)

    val total = slices.sumOf { it.value.toDouble() }.toFloat()
    if (total <= 0f) return

    val visibleCount = slices.count { it.value > 0f }
    val gapTotal = if (visibleCount > 1) visibleCount * gapDegrees else 0f
    val sweepDegrees = (360f - gapTotal) * sweepScale

    // Single slice — draw as donut without gap (full ring)
    if (visibleCount == 1) {
        // With one visible slice its index may not be 0, so the gradient is looked up by position.
        val onlyIdx = slices.indexOfFirst { it.value > 0f }
        val grad = mGradients.getOrNull(onlyIdx)
        mPath.reset()
        mPath.addOval(mOuterRect, Path.Direction.CW)
        // Opposite directions under the default winding fill rule cut the inner oval out as a
        // hole.
        mPath.addOval(mInnerRect, Path.Direction.CCW)
        if (grad != null) {
            // The gradient's colour start is turned to startAngle.
            mMatrix.setRotate(startAngle, cx, cy)
            grad.setLocalMatrix(mMatrix)
            paint.shader = grad
        } else {
            paint.shader = null
            paint.color = emptyPieColor
        }
        canvas.drawPath(mPath, paint)
        return
    }

    var angle = startAngle

    slices.forEachIndexed { i, item ->
        if (item.value <= 0f) return@forEachIndexed
        val sweep = (item.value / total) * sweepDegrees
        // Slices under 0.1° are not drawn but still advance the angle.
        if (sweep >= 0.1f) {
            // Ring segment path
            mPath.reset()
            // forceMoveTo starts a new contour at the outer arc's start.
            mPath.arcTo(mOuterRect, angle, sweep, true)
            // Tracing the inner arc backwards joins both arcs into one closed band.
            mPath.arcTo(mInnerRect, angle + sweep, -sweep, false)
            mPath.close()

            val base = mGradients.getOrNull(i)
            if (base != null) {
                // The gradient is built from angle 0, so rotating it to the segment's start places
                // its colours along that segment.
                mMatrix.setRotate(angle, cx, cy)
                base.setLocalMatrix(mMatrix)
                paint.shader = base
                canvas.drawPath(mPath, paint)
            }
        }
        // Example: start -90, sweep 88 and gap 2 give the next slice a start of 0.
        angle = sweep + (if (visibleCount > 1) gapDegrees else 0f) + angle
    }
}

    companion object {
        private const val ZERO = 0
    }
}
