/*
 * Draws a donut chart with one label view per slice placed around the ring and a text label in the
 * centre. onMeasure gives every visible slice label the same size and sizes the chart to a third
 * of the padded width. It then works out each label's rect as an offset from the chart centre and
 * grows the view's measured size to enclose them all, caching those rects in labelRects and the
 * top extent in topOffset. The next onLayout uses that cache once and clears it; a layout that
 * runs without a fresh measure instead centres the chart, recomputes label positions and clamps
 * them inside the padding.
 */
package com.lanbetec.photo.component.transfer.ui.widget

import android.content.Context
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanbetec.photo.component.transfer.R
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.ga.editor.basecommon.widget.donut.DonutPieChartView
import com.ga.editor.basecommon.widget.donut.DonutPieChartViewGroup
import kotlin.math.min

class TransferPieChartView(context: Context, attrs: AttributeSet?) :
    DonutPieChartViewGroup<LinearLayout, View>(context, attrs, 0) {

    /**
     * Measured width of the chart in pixels from the last onMeasure; onLayout uses it as both the
     * chart's width and height.
     */
    private var chartSize = 0
    /**
     * Smallest top edge, relative to the chart centre, among the ring and label rects; always at
     * most minus the chart radius, so onLayout can push the chart down far enough for the labels
     * above it to fit.
     */
    private var topOffset = 0f
    /**
     * Label rects keyed by label index, relative to the chart centre; set by onMeasure and set
     * back to null by the first onLayout that reads them.
     */
    private var labelRects: MutableList<Pair<Int, RectF>>? = null

    private val sizeDivisor: Float get() = 3f
    private val maxChartSize: Int get() = Int.MAX_VALUE

    private val minChartSize: Int get() = 1

    /**
     * Factor that pushes labels out past the ring; the setter floors it at 1, so 0.8 becomes 1 and
     * labels are never pulled inside the chart radius.
     */
    var mVirtualRatio = 1.25f
        set(value) {
            field = value.coerceAtLeast(1f)
            requestLayout()
        }

    override fun createCenterLabel(): View =
        TypeFaceTextView(context).also {
            it.setTypeFace(2)
            it.setTextSize(10f)
            it.setLines(1)
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextColor(ContextCompat.getColor(context, R.color.neutral900))
        }

    /**
     * With a 280 px chart (base 140) and the default 1.25, labels sit at a radius of 175.
     */
    override fun adjustRadius(base: Float): Float = base * mVirtualRatio

    override fun setLabelText(centerLabel: View, text: String?) {
        val tv = centerLabel as TextView
        val spannable = SpannableString(text ?: "")
        // Only the first run of Unicode decimal digits is enlarged, with an optional ASCII or
        // Arabic decimal point: for "75.5 GB" that is "75.5" at 14 dp, and text without digits
        // stays at the base size.
        val match = Regex("""\p{Nd}+[.\u066B]?\p{Nd}*""").find(spannable)
        if (match != null) {
            spannable.setSpan(
                AbsoluteSizeSpan(14, true),
                match.range.first,
                match.range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv.text = spannable
    }

    override fun createLabelView(slice: DonutPieChartView.PieSlice): LinearLayout {
        val label = LinearLayout(context)
        label.orientation = LinearLayout.VERTICAL
        label.gravity = Gravity.CENTER_HORIZONTAL
        val hPad = resources.getDimensionPixelSize(R.dimen.spacing8)
        val vPad = resources.getDimensionPixelSize(R.dimen.spacing12)
        label.setPadding(hPad, vPad, hPad, vPad)

        val tvName = TypeFaceTextView(context).apply {
            setTypeFace(2)
            setTextSize(12f)
            text = slice.label
            setTextColor(mLabelTextColor)
        }
        label.addView(tvName, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        val tvValue = TypeFaceTextView(context).apply {
            setTypeFace(1)
            setTextSize(11f)
            setTextColor(mLabelTextColor)
            // The value is truncated rather than rounded, so 12.9 shows as "12".
            text = slice.value.toInt().toString()
        }
        label.addView(tvValue, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        return label
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val visibleLabels = labelViews.filter { it.visibility != GONE }
        visibleLabels.forEach { measureChild(it, widthMeasureSpec, heightMeasureSpec) }

        // Finds the largest visible label; each one is then measured again at exactly that size so
        // all labels match, which is skipped if either dimension is zero.
        val maxH = visibleLabels.maxOfOrNull { it.measuredHeight } ?: 0
        val maxW = visibleLabels.maxOfOrNull { it.measuredWidth } ?: 0
        if (maxW > 0 && maxH > 0) {
            val wSpec = MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.EXACTLY)
            val hSpec = MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.EXACTLY)
            visibleLabels.forEach { it.measure(wSpec, hSpec) }
        }

        val size = MeasureSpec.getSize(widthMeasureSpec)
        // Chart limit is a third of the padded width, kept between 1 and maxChartSize: a width of
        // 900 with 30 px of padding on each side gives 840 / 3 = 280.
        val maxDimension = maxOf(
            min(((size - paddingLeft - paddingRight).coerceAtLeast(0) / sizeDivisor).toInt(), maxChartSize),
            minChartSize
        )

        val chartSpec = MeasureSpec.makeMeasureSpec(maxDimension, MeasureSpec.AT_MOST)
        chart.measure(chartSpec, chartSpec)
        this.chartSize = this.chart.measuredWidth

        val chartRadius = chartSize / 2f
        measureCenterLabel()

        val radius = chartRadius * mVirtualRatio
        var minLeft = -chartRadius
        var minTop = -chartRadius
        var maxRight = chartRadius
        var maxBottom = chartRadius

        val newLabelRects = mutableListOf<Pair<Int, RectF>>()

        val anyVisibleSlice = currentSlices.any { it.isVisible() }
        if (anyVisibleSlice && visibleLabels.isNotEmpty()) {
            val total = currentSlices.sumOf { it.value.toDouble() }.toFloat()
            if (total > 0f) {
                // Count only nonzero slices
                val visibleSliceCount = currentSlices.count { it.value > 0f }
                // Gaps are only counted when at least two slices have a value: with gapDegrees 2
                // and four nonzero slices, labels spread over 352°, and a single slice gets the
                // full 360°.
                val angleAdjustment = if (visibleSliceCount > 1) visibleSliceCount else 0
                val visibleAngle = 360f - chart.gapDegrees * angleAdjustment

                // The origin is passed as the centre, so the rects collected below are offsets
                // from the chart centre that onLayout adds to its own centre point.
                val positions = computeLabelPositions(0f, 0f, radius, total, visibleAngle, visibleSliceCount)
                separateLabels(positions)

                for (pos in positions) {
                    val lv = labelViews[pos.index]
                    val rect = pos.boundsOf(lv.measuredWidth.toFloat(), lv.measuredHeight.toFloat())
                    newLabelRects.add(Pair(pos.index, RectF(rect)))
                    // The bounding box starts as the ring itself and grows to take in any label
                    // that reaches past it.
                    if (rect.left < minLeft) minLeft = rect.left
                    if (rect.top < minTop) minTop = rect.top
                    if (rect.right > maxRight) maxRight = rect.right
                    if (rect.bottom > maxBottom) maxBottom = rect.bottom
                }
            }
        }

        labelRects = newLabelRects
        topOffset = minTop

        val measuredWidth = ((maxRight - minLeft).toInt()) + paddingLeft + paddingRight
        val measuredHeight = ((maxBottom - minTop).toInt()) + paddingTop + paddingBottom

        // Width never drops below the width offered by the spec; height follows the
        // ring-plus-labels box.
        setMeasuredDimension(
            maxOf(measuredWidth, size, suggestedMinimumWidth),
            maxOf(measuredHeight, suggestedMinimumHeight)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top

        val preMeasuredRects = labelRects
        if (preMeasuredRects != null) {
            val chartLeft = (width - paddingLeft - paddingRight) / 2f + paddingLeft
            // Moves the centre down by the space labels need above it: with paddingTop 10 and
            // topOffset -190, the centre lands at y = 200.
            val chartTop = (paddingTop - topOffset)
            val chartRadius = chartSize / 2f

            val chartLeftInt = (chartLeft - chartRadius).toInt()
            val chartTopInt = (chartTop - chartRadius).toInt()
            chart.layout(chartLeftInt, chartTopInt, chartLeftInt + chartSize, chartTopInt + chartSize)

            placeCenterLabel(chartLeft, chartTop)

            // The cache is cleared before use, so the next layout without a fresh measure takes
            // the fallback path below.
            labelRects = null

            preMeasuredRects.forEach { (index, rectOffset) ->
                val lv = labelViews[index]
                lv.layout(
                    (chartLeft + rectOffset.left).toInt(),
                    (chartTop + rectOffset.top).toInt(),
                    (chartLeft + rectOffset.left).toInt() + lv.measuredWidth,
                    (chartTop + rectOffset.top).toInt() + lv.measuredHeight
                )
            }
            return
        }

        // Fallback path: the chart is centred within the padded area instead of being anchored
        // from the top.
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val centerX = paddingLeft + contentWidth / 2f
        val centerY = paddingTop + contentHeight / 2f

        val chartRadius = chartSize / 2f
        val chartLeft = (centerX - chartRadius).toInt()
        val chartTop = (centerY - chartRadius).toInt()
        chart.layout(chartLeft, chartTop, chartLeft + chartSize, chartTop + chartSize)
        placeCenterLabel(centerX, centerY)

        val visibleLabels = labelViews.filter { it.visibility != GONE }
        val anyVisibleSlice = currentSlices.any { it.isVisible() }
        if (!anyVisibleSlice || visibleLabels.isEmpty()) return

        val radius = chartRadius * mVirtualRatio
        val totalValue = currentSlices.sumOf { it.value.toDouble() }.toFloat()
        if (totalValue <= 0f) return

        // Count only nonzero slices
        val visibleSliceCount = currentSlices.count { it.value > 0f }
        val totalGapAngle = chart.gapDegrees * if (visibleSliceCount > 1) visibleSliceCount else 0
        val visibleAngle = 360f - totalGapAngle

        val positions = computeLabelPositions(centerX, centerY, radius, totalValue, visibleAngle, visibleSliceCount)
        separateLabels(positions)

        val labelMinX = paddingLeft
        val labelMinY = paddingTop
        val labelMaxX = width - paddingRight
        val labelMaxY = height - paddingBottom

        positions.forEach { pos ->
            val lv = labelViews[pos.index]
            val labelWidth = lv.measuredWidth
            val labelHeight = lv.measuredHeight
            val bounds = pos.boundsOf(labelWidth.toFloat(), labelHeight.toFloat())
            // Keeps each label inside the padding where it can: for a 120 px label and a right
            // limit of 400, left is held between paddingLeft and 280, and a label wider than the
            // space is pinned to the left padding.
            val left = bounds.left.toInt().coerceIn(labelMinX, (labelMaxX - labelWidth).coerceAtLeast(labelMinX))
            val top = bounds.top.toInt().coerceIn(labelMinY, (labelMaxY - labelHeight).coerceAtLeast(labelMinY))
            lv.layout(left, top, left + labelWidth, top + labelHeight)
        }
    }
}
