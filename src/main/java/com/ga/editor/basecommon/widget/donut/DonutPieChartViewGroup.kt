/*
 * Arranges a donut chart with one label view per slice around its ring and an optional label in
 * its hole. setSlices copies the slices into the chart, rebuilds its gradients and recreates every
 * label view, which subclasses build in createLabelView and callers can adjust through
 * onBindLabel. onMeasure shrinks the chart by the tallest label on each side. onLayout centers the
 * chart, places each label at the middle angle of its slice's arc, and pushes overlapping
 * neighbours further along the ring. Label placement depends on currentSlices and labelViews
 * staying index-aligned, and setSlices keeps them aligned by rebuilding both together.
 */
package com.ga.editor.basecommon.widget.donut

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import gallery.photogallery.pictures.vault.album.viewmodel.layoutView
import res.Styleable
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * T is the per-slice label type and V the center label type; subclasses must supply
 * createLabelView and may override createCenterLabel, setLabelText and adjustRadius.
 */
abstract class DonutPieChartViewGroup<T : View, V : View> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * The chart is built from the same attributes and added first in init, so labels added later
     * draw over it.
     */
    val chart: DonutPieChartView = DonutPieChartView(context, attrs)
    var centerLabelView: V? = null
        private set
    /**
     * Kept in the same order as currentSlices, so a LabelSlice index picks the matching view.
     */
    private val labelViewList = ArrayList<T>()
    val labelViews: List<T>
        get() = labelViewList
    var mLabelBackground: Drawable? = null
        private set
    var mLabelTextColor: Int = Color.WHITE
        private set
    var mLabelTextSize: Float = 0f
        private set
    /**
     * Extra space added around the previous label when separateLabels tests for overlap; zero lets
     * labels touch.
     */
    private var labelMargin: Int = 0
    /**
     * Snapshot of chart.slices after the last setSlices, including the substituted placeholder
     * slice.
     */
    var currentSlices: List<DonutPieChartView.PieSlice> = emptyList()
        private set
    /**
     * Runs for each new label view with its slice and index, after the background is applied and
     * before the view is added.
     */
    var onBindLabel: ((T, DonutPieChartView.PieSlice, Int) -> Unit)? = null

    abstract fun createLabelView(slice: DonutPieChartView.PieSlice): LinearLayout

    init {
        addView(chart)
        if (attrs != null) {
            // Each attribute is read only when present, so the field defaults stay otherwise;
            // recycle runs in finally even if a read throws.
            val a = context.obtainStyledAttributes(attrs, Styleable.DonutPieChartViewGroup)
            try {
                mLabelBackground = a.getDrawable(0)
                if (a.hasValue(1)) mLabelTextColor = a.getColor(1, 0)
                if (a.hasValue(3)) mLabelTextSize = a.getDimension(3, 0f)
                if (a.hasValue(2)) labelMargin = a.getDimensionPixelSize(2, 0)
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Returns null by default, so setCenterLabel shows nothing unless a subclass overrides this.
     */
    open fun createCenterLabel(): V? {
        return null
    }

    /**
     * Only TextView labels receive text by default; other view types need an override.
     */
    open fun setLabelText(centerLabel: V, text: String?) {
        if (centerLabel is TextView) {
            centerLabel.text = text
        }
    }

    /**
     * Every call resets the sweep to full and replaces all label views, so views passed to
     * onBindLabel earlier are detached.
     */
    fun setSlices(slices: List<DonutPieChartView.PieSlice>) {
        chart.sweepScale = 1f

        var finalSlices = slices

        // A non-empty list without any positive value is drawn as a single empty-colored ring.
        if (slices.isNotEmpty() && slices.none { it.value > 0f }) {
            // Example: values [0, 0] become one slice of value 1 in emptyPieColor; an empty list
            // stays empty and creates no labels.
            val emptyColor = chart.emptyPieColor
            finalSlices = listOf(
                DonutPieChartView.PieSlice(
                    startColor = emptyColor,
                    endColor = emptyColor,
                    label = "",
                    value = 1f
                )
            )
        }

        chart.slices.clear()
        chart.slices.addAll(finalSlices)
        // Rebuilding gradients and marking the chart dirty after the copy makes it redraw with the
        // new data.
        chart.rebuildGradients()
        chart.markDirty()
        currentSlices = chart.slices.toList()

        labelViews.forEach { removeView(it) }
        labelViewList.clear()

        // One label is made per slice, zero-valued ones included, so indices stay aligned; labels
        // of slices whose isVisible returns false are GONE and onMeasure skips them.
        currentSlices.forEachIndexed { index, slice ->
            @Suppress("UNCHECKED_CAST")
            val labelView = createLabelView(slice) as T
            labelView.visibility = if (slice.isVisible()) VISIBLE else GONE
            mLabelBackground?.let { labelView.background = it }
            onBindLabel?.invoke(labelView, slice, index)
            addView(labelView)
            labelViewList.add(labelView)
        }
        requestLayout()
    }

    fun setEmptyPieColor(color: Int) {
        chart.emptyPieColor = color
    }

    fun setLabelMargin(margin: Int) {
        // Zero and negative values are ignored, so this setter cannot set the margin back to zero.
        if (margin > 0) labelMargin = margin
    }

    /**
     * The center label is created on the first call and reused afterwards; each call sets its text
     * and makes it visible.
     */
    fun setCenterLabel(text: String) {
        if (centerLabelView == null) {
            centerLabelView?.let { removeView(it) }
            centerLabelView = null
            val newLabel = createCenterLabel()
            if (newLabel != null) {
                addView(newLabel)
                centerLabelView = newLabel
                requestLayout()
            }
        }
        centerLabelView?.let { label ->
            setLabelText(label, text)
            label.visibility = VISIBLE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Labels are measured unconstrained, so they take their natural size whatever space is
        // available.
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val visibleLabelViews = labelViews.filter { it.visibility != GONE }
        visibleLabelViews.forEach { label ->
            measureChild(label, unspecified, unspecified)
        }
        // Room for the tallest label is reserved on every side of the chart.
        val verticalPadding = visibleLabelViews.maxOfOrNull { it.measuredHeight } ?: 0

        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)

        // Example: width 500, padding 10 per side, tallest label 40 gives a chart width of 500 -
        // 20 - 80 = 400, measured with the parent's mode.
        val chartMaxWidth = (wSize - paddingLeft - paddingRight - 2 * verticalPadding).coerceAtLeast(0)
        val chartMaxHeight = (hSize - paddingTop - paddingBottom - 2 * verticalPadding).coerceAtLeast(0)
        val chartWSpec = MeasureSpec.makeMeasureSpec(chartMaxWidth, MeasureSpec.getMode(widthMeasureSpec))
        val chartHSpec = MeasureSpec.makeMeasureSpec(chartMaxHeight, MeasureSpec.getMode(heightMeasureSpec))
        measureChild(chart, chartWSpec, chartHSpec)

        // Comes after the chart is measured because its width limit is derived from
        // chart.innerRadius.
        measureCenterLabel()

        val desiredWidth = paddingLeft + paddingRight + chart.measuredWidth + 2 * verticalPadding
        val desiredHeight = paddingTop + paddingBottom + chart.measuredHeight + 2 * verticalPadding

        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val pl = paddingLeft
        val pt = paddingTop
        val pr = right - left - paddingRight
        val pb = bottom - top - paddingBottom
        val pw = pr - pl
        val ph = pb - pt
        val centerX = pl + pw / 2f
        val centerY = pt + ph / 2f

        val maxLabelHeight = labelViews.maxOfOrNull { it.measuredHeight } ?: 0

        val chartWidth = chart.measuredWidth
        val chartHeight = chart.measuredHeight
        // Centers the chart within the padded area, which can differ from its measured size when
        // resolveSize returned more space.
        val chartLeft = pl + (pw - chartWidth) / 2
        val chartTop = pt + (ph - chartHeight) / 2

        chart.layout(chartLeft, chartTop, chartLeft + chartWidth, chartTop + chartHeight)
        placeCenterLabel(centerX, centerY)

        // The chart and center label are placed first, so they are laid out even when there are no
        // slice labels.
        if (currentSlices.isEmpty() || labelViews.isEmpty()) return

        val baseRadius = adjustRadius(chartWidth / 2f)
        // The placeholder slice for all-zero input has value 1, so it passes this check.
        val total = currentSlices.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return

        val visibleSlices = currentSlices.count { it.value > 0f }
        // Example: three positive slices with gapDegrees 2 leave 354 degrees to share; a single
        // positive slice gets the full 360 with no gap.
        val gapTotal =
            if (visibleSlices > 1) chart.gapDegrees * visibleSlices else 0f
        val sweepTotal = 360f - gapTotal

        val labelSlices = computeLabelPositions(centerX, centerY, baseRadius, total, sweepTotal, visibleSlices)
        separateLabels(labelSlices)

        labelSlices.forEach { ls ->
            val label = labelViews[ls.index]
            val w = label.measuredWidth
            val h = label.measuredHeight
            val rect = ls.boundsOf(w.toFloat(), h.toFloat())
            // Keeps the label inside the padded area; a label larger than that area is pinned to
            // the left or top padding.
            val labelLeft = rect.left.toInt().coerceIn(pl, (pr - w).coerceAtLeast(pl))
            val labelTop = rect.top.toInt().coerceIn(pt, (pb - h).coerceAtLeast(pt))
            label.layout(labelLeft, labelTop, labelLeft + w, labelTop + h)
        }
    }

    /**
     * Hook for moving labels inward or outward; by default the anchor lies on a circle of half the
     * chart's measured width.
     */
    protected open fun adjustRadius(radius: Float): Float = radius

    /**
     * Example with startAngle -90, gap 2, values 1 and 3: total 4, sweepTotal 356, first sweep 89
     * with label at -45.5; next start is -90 + 89 + 2 = 1, sweep 267, label at 134.5.
     */
    protected fun computeLabelPositions(
        centerX: Float, centerY: Float, baseRadius: Float,
        total: Float, sweepTotal: Float, visibleSlices: Int
    ): ArrayList<LabelSlice> {
        val result = ArrayList<LabelSlice>()
        var currentStart = chart.startAngle
        currentSlices.forEachIndexed { idx, slice ->
            val sweep = slice.value / total * sweepTotal
            // Zero-valued slices take no angle and get no LabelSlice; positive slices that are not
            // visible still advance the angle.
            if (slice.value > 0f) {
                if (slice.isVisible()) {
                    // Label sits on the ring at the middle of the slice's arc.
                    val angle = currentStart + sweep / 2f
                    val rad = Math.toRadians(angle.toDouble())
                    val cosV = cos(rad).toFloat()
                    val sinV = sin(rad).toFloat()
                    val labelX = centerX + cosV * baseRadius
                    val labelY = centerY + sinV * baseRadius

                    // relAngle is measured from the chart's start, not from screen zero. In the
                    // second half of the ring the label extends left of the anchor, and in the
                    // first and last quarters it extends upward; at relAngle 44.5 it extends right
                    // and up.
                    val relAngle = ((angle - chart.startAngle) % 360f + 360f) % 360f
                    val anchorRight = relAngle >= 180f
                    val anchorBottom = !(relAngle >= 90f && relAngle < 270f)

                    // Labels lying almost exactly on an axis are centered on it.
                    val norm = ((angle % 360f) + 360f) % 360f
                    val axis = when {
                        // The tolerance is half a degree on the screen angle. Near 90 or 270 the
                        // label is centered horizontally, since it lies straight below or above
                        // the center; near 0 or 180 it is centered vertically.
                        norm < 0.5f || norm > 359.5f -> 0
                        abs(norm - 90f) < 0.5f -> 90
                        abs(norm - 180f) < 0.5f -> 180
                        abs(norm - 270f) < 0.5f -> 270
                        else -> -1
                    }
                    val centerHoriz = axis == 90 || axis == 270
                    val centerVert = axis == 0 || axis == 180

                    result.add(
                        LabelSlice(
                            index = idx,
                            angle = angle,
                            radius = baseRadius,
                            centerX = centerX, centerY = centerY,
                            startAngle = chart.startAngle,
                            labelX = labelX, labelY = labelY,
                            anchorRight = anchorRight, anchorBottom = anchorBottom,
                            centerHorizontally = centerHoriz, centerVertically = centerVert
                        )
                    )
                }
                currentStart += sweep + if (visibleSlices > 1) chart.gapDegrees else 0f
            }
        }
        return result
    }

    // Moves each label along the ring, one degree at a time, until it no longer overlaps the previous one.
    protected fun separateLabels(labelSlices: ArrayList<LabelSlice>) {
        // Only neighbours in list order are compared, so the last label is never checked against
        // the first across the wrap.
        if (labelSlices.size < 2) return
        val margin = labelMargin.toFloat()
        for (i in 1 until labelSlices.size) {
            val prev = labelSlices[i - 1]
            val curr = labelSlices[i]
            val prevView = labelViews[prev.index]
            val currView = labelViews[curr.index]
            val prevW = prevView.measuredWidth.toFloat()
            val prevH = prevView.measuredHeight.toFloat()
            val currW = currView.measuredWidth.toFloat()
            val currH = currView.measuredHeight.toFloat()
            // Capped at 360 one-degree steps, so a pair still overlapping after a full turn is
            // left as is. A moved label becomes prev for the next pair, so shifts cascade, and
            // anchors are recomputed with the same rules as computeLabelPositions.
            for (step in 0 until 360) {
                val prevRect = prev.boundsOf(prevW, prevH)
                val currRect = curr.boundsOf(currW, currH)
                // The margin pads only the previous rectangle, so the required distance between
                // the two labels is labelMargin, not twice that.
                val paddedPrev = RectF(
                    prevRect.left - margin,
                    prevRect.top - margin,
                    prevRect.right + margin,
                    prevRect.bottom + margin
                )
                if (!RectF.intersects(paddedPrev, currRect)) break
                curr.angle += 1f
                val rad = Math.toRadians(curr.angle.toDouble())
                curr.labelX = curr.centerX + cos(rad).toFloat() * curr.radius
                curr.labelY = curr.centerY + sin(rad).toFloat() * curr.radius
                val relAngle = ((curr.angle - curr.startAngle) % 360f + 360f) % 360f
                curr.anchorRight = relAngle >= 180f
                curr.anchorBottom = !(relAngle >= 90f && relAngle < 270f)
                val norm = ((curr.angle % 360f) + 360f) % 360f
                val axis = when {
                    norm < 0.5f || norm > 359.5f -> 0
                    abs(norm - 90f) < 0.5f -> 90
                    abs(norm - 180f) < 0.5f -> 180
                    abs(norm - 270f) < 0.5f -> 270
                    else -> -1
                }
                curr.centerHorizontally = axis == 90 || axis == 270
                curr.centerVertically = axis == 0 || axis == 180
            }
        }
    }

    protected fun measureCenterLabel() {
        centerLabelView?.let { label ->
            if (label.visibility == GONE) return
            // The center label may be at most as wide as the hole's diameter; its height is
            // unconstrained.
            val size = (chart.innerRadius * 2f).toInt()
            label.measure(
                MeasureSpec.makeMeasureSpec(size.coerceAtLeast(0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }
    }

    protected fun placeCenterLabel(centerX: Float, centerY: Float) {
        centerLabelView?.let { label ->
            if (label.visibility == GONE) return
            val w = label.measuredWidth
            val h = label.measuredHeight
            val left = (centerX - w / 2).toInt()
            val top = (centerY - h / 2).toInt()
            label.layoutView(top, left, top, left + w)
        }
    }

    /**
     * Holds one label's anchor on the ring plus flags choosing which edge or corner of the label
     * sits on it; separateLabels changes the angle and the derived fields in place.
     */
    protected class LabelSlice(
        val index: Int,
        var angle: Float,
        val radius: Float,
        val centerX: Float,
        val centerY: Float,
        val startAngle: Float,
        var labelX: Float,
        var labelY: Float,
        var anchorRight: Boolean,
        var anchorBottom: Boolean,
        var centerHorizontally: Boolean,
        var centerVertically: Boolean
    ) {
        /**
         * Centering overrides anchoring. Example: labelX 100 and w 40 give left 60 when anchored
         * right, 80 when centered, else 100.
         */
        fun boundsOf(w: Float, h: Float): RectF {
            val left = when {
                centerHorizontally -> labelX - w / 2f
                anchorRight -> labelX - w
                else -> labelX
            }
            val top = when {
                centerVertically -> labelY - h / 2f
                anchorBottom -> labelY - h
                else -> labelY
            }
            return RectF(left, top, left + w, top + h)
        }
    }

}
