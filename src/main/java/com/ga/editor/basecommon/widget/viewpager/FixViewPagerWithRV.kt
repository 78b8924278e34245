/*
 * A ViewPager that refuses to intercept or handle a touch whose screen position lies inside a
 * registered RecyclerView, which leaves that gesture to the list. setRecyclerView must be called
 * before any touch reaches the pager, otherwise reading the lateinit property throws.
 */
package com.ga.editor.basecommon.widget.viewpager

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

class FixViewPagerWithRV(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private lateinit var recyclerView: RecyclerView

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchInside(recyclerView, ev)) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchInside(recyclerView, ev)) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    companion object {
        @JvmStatic
        fun isTouchInside(v: View, ev: MotionEvent): Boolean {
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            val startPoint = Point()
            startPoint.x = location[0]
            startPoint.y = location[1]

            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()

            return (x >= startPoint.x && x <= startPoint.x + v.width
                    && y >= startPoint.y && y <= startPoint.y + v.height)
        }
    }

}
