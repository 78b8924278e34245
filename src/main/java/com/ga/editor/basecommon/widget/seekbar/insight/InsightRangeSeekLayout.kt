/*
 * Holds one InsightRangeSeekBar and at most one other tracked child, the insight view, and places
 * them: the bar is centered in the padded area and the insight view is put at the bar's
 * insightRect. addView sorts children as they arrive, and adding a non-bar child brings the bar to
 * the front so it draws over that child. onMeasure and onLayout both read rangeSeekBar
 * unconditionally, so a bar child must be added before the first measure pass. The insight view's
 * size is capped by the bar's insightWidth and insightHeight.
 */
package com.ga.editor.basecommon.widget.seekbar.insight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.viewmodel.layoutView

class InsightRangeSeekLayout(context: Context, attrs: AttributeSet?) :
    ViewGroup(context, attrs, 0) {

    var insightView: View? = null
    lateinit var rangeSeekBar: InsightRangeSeekBar

    /**
     * Returns true whatever the children did with the event, so the parent sees every touch stream
     * reaching this layout as consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildWithMargins(rangeSeekBar, widthMeasureSpec, 0, heightMeasureSpec, 0)
        insightView?.also {
            // Each side is the bar's insight size clamped to the parent's spec size, keeping the
            // parent's mode; for example, insightWidth 300 under a spec size of 200 gives 200.
            val widthSize = rangeSeekBar.insightWidth.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec))
            val heightSize = rangeSeekBar.insightHeight.coerceAtMost(MeasureSpec.getSize(heightMeasureSpec))
            val widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(widthMeasureSpec))
            val heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(heightMeasureSpec))
            it.measure(widthSpec, heightSpec)
        }
        val params = rangeSeekBar.layoutParams as MarginLayoutParams
        // Only the bar and its margins count toward the desired size, and the insight view is
        // ignored; coerceAtLeast(0) stops negative margins from making the bar's share negative.
        val requiredWidth = paddingLeft + paddingRight + (rangeSeekBar.measuredWidth + params.leftMargin + params.rightMargin).coerceAtLeast(0)
        val requiredHeight = paddingTop + paddingBottom + (rangeSeekBar.measuredHeight + params.topMargin + params.bottomMargin).coerceAtLeast(0)
        var minimumWidth = requiredWidth.coerceAtLeast(suggestedMinimumWidth)
        var minimumHeight = requiredHeight.coerceAtLeast(suggestedMinimumHeight)
        foreground?.also {
            minimumWidth = minimumWidth.coerceAtLeast(it.minimumWidth)
            minimumHeight = minimumHeight.coerceAtLeast(it.minimumHeight)
        }
        setMeasuredDimension(
            resolveSizeAndState(minimumWidth, widthMeasureSpec, 0),
            resolveSizeAndState(minimumHeight, heightMeasureSpec, 0)
        )
    }

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun addView(child: View, index: Int, params: LayoutParams?) {
        // Any child that is not a bar replaces insightView, so only the most recently added one is
        // measured and laid out, although earlier ones stay attached.
        if (child is InsightRangeSeekBar) {
            rangeSeekBar = child
        } else {
            insightView = child
        }
        super.addView(child, index, params)
        if (child is InsightRangeSeekBar) {
            return
        }
        // The insight view can arrive before the bar, so the lateinit property is checked before
        // it is brought to the front.
        if (this::rangeSeekBar.isInitialized) {
            bringChildToFront(rangeSeekBar)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val contentLeft = paddingLeft
        val contentRight = right - left - paddingRight
        val contentTop = paddingTop
        val contentBottom = bottom - top - paddingBottom
        rangeSeekBar.also {
            val params = it.layoutParams as MarginLayoutParams
            // Centers the bar, then shifts it by left minus right margin; for example, content
            // width 500 and bar width 300 give left 100, and margins 20 and 0 move it to 120.
            val newLeft = contentLeft + ((contentRight - contentLeft) - it.measuredWidth) / 2 + params.leftMargin - params.rightMargin
            val newTop = contentTop + ((contentBottom - contentTop) - it.measuredHeight) / 2 + params.topMargin - params.bottomMargin
            it.layout(newLeft, newTop, it.measuredWidth + newLeft, it.measuredHeight + newTop)
        }
        insightView?.also {

            val insightRect = rangeSeekBar.insightRect
            val params = it.layoutParams as MarginLayoutParams
            // insightRect is offset from the bar's own left and top, so it is read in the bar's
            // coordinates and the insight view's margins are added on top.
            val insightLeft = rangeSeekBar.left + insightRect.left + params.leftMargin
            val insightTop = rangeSeekBar.top + insightRect.top + params.topMargin
            it.layoutView(insightTop, insightLeft, insightTop, insightLeft + it.measuredWidth)
        }
    }


}
