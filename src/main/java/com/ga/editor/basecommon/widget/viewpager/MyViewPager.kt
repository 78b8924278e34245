/*
 * An RtlViewPager whose swiping can be switched off, and which catches Throwables in touch,
 * measure, layout and size-change handling. With scrolling off, both interception and touch
 * handling return false, so the pager neither takes gestures from its children nor drags pages. A
 * failure during touch is reported as an unhandled event, layout and size-change failures are
 * printed, and measure failures are dropped silently.
 */
package com.ga.editor.basecommon.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class MyViewPager(context: Context, attributeSet: AttributeSet) :
    RtlViewPager(context, attributeSet) {

    /**
     * Starts as true, so paging works until setScrollAble(false) is called.
     */
    private var scrollable: Boolean

    init {
        this.scrollable = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (th: Throwable) {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (scrollable) {
                super.onInterceptTouchEvent(ev)
            } else false
        } catch (th: Throwable) {
            false
        }
    }

    // android.view.View
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // android.view.View
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // The default size is set before super.onMeasure, so if the superclass throws, the
            // view still has a measured dimension for this pass.
            setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (ignored: Throwable) {
        }
    }

    // android.view.View
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (scrollable) {
                super.onTouchEvent(ev)
            } else false
        } catch (th: Throwable) {
            false
        }
    }

    fun setScrollAble(scrollAble: Boolean) {
        scrollable = scrollAble
    }
}
