/*
 * A RelativeLayout wrapping a ViewPager2 that controls whether its ancestors may intercept
 * touches, so that pager swipes and an enclosing scrolling parent do not compete for one gesture.
 * dispatchTouchEvent sees each event first and blocks parent interception whenever a step is more
 * horizontal than vertical. onInterceptTouchEvent then acts on pagers with user input enabled and
 * more than one page. It compares the drag with the down position and, by pager orientation and
 * current page, either keeps the parent out or lets it take over. Up and cancel release the
 * parent, and onFinishInflate must have found the pager before any touch arrives.
 */
package com.ga.editor.basecommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2

class ViewPager2Container: RelativeLayout {
    /**
     * This is constant true, so ACTION_DOWN in onInterceptTouchEvent passes false and every
     * gesture starts with the parent free to intercept.
     */
    private val interceptAllowed = true
    private var viewPager: ViewPager2? = null
    /**
     * Down position in this view's coordinates, from which onInterceptTouchEvent measures the
     * total drag.
     */
    private var startX: Int = 0
    private var startY: Int = 0
    private var lastX: Int = 0 // 上一次事件X坐标
    private var lastY: Int = 0 // 上一次事件Y坐标
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ev.action is compared unmasked, so pointer-down and pointer-up events carrying an index
        // match none of these branches.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x.toInt()
                lastY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()

                // 绝对判断
                if (Math.abs(x - lastX) > Math.abs(y - lastY)) {
                // 请求父控件不要拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
                // The reference point moves on every event, so the test looks at the step since
                // the previous move and not since the down. A step of (5, 2) blocks the parent
                // even in a gesture that began vertically, and this method never re-allows
                // interception itself.
                lastX = x
                lastY = y
            }
            else -> {}
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct children are searched, and the first ViewPager2 found is kept.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }
        // Inflating without a direct ViewPager2 child fails here, which lets the rest of the class
        // use viewPager!!.
        if (viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With user input disabled, no branch touches the parent's intercept state.
        if (viewPager!!.isUserInputEnabled) {
            if (viewPager?.adapter != null) {
                val itemCount: Int = viewPager?.adapter!!.itemCount
                // An empty or single-page adapter returns before any request, so the parent may
                // take the gesture. A null adapter skips this check, but the move branches below
                // then do nothing.
                if (itemCount <= 1) {
                    return super.onInterceptTouchEvent(ev)
                }
            }

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev.x.toInt()
                    startY = ev.y.toInt()
                    parent.requestDisallowInterceptTouchEvent(!interceptAllowed)
                }
                MotionEvent.ACTION_MOVE -> {
                    val endX = ev.x.toInt()
                    val endY = ev.y.toInt()
                    // Absolute distances from the down point decide which axis dominates, and
                    // equal distances match neither branch.
                    val disX = Math.abs(endX - startX)
                    val disY = Math.abs(endY - startY)
                    // Inside apply, this is the ORIENTATION_VERTICAL constant, so the check
                    // compares the pager's orientation with it.
                    ViewPager2.ORIENTATION_VERTICAL.apply {
                        if (viewPager!!.orientation == this) {
                            if (viewPager?.adapter != null) {
                                val surrentItem: Int? = viewPager?.currentItem
                                val itemCount: Int = viewPager?.adapter!!.itemCount
                                // With 5 pages on page 4, dragging up (endY < startY) lets the
                                // parent intercept and dragging down keeps it out. On page 0 or a
                                // middle page both directions keep it out. A mostly horizontal
                                // drag releases the parent.
                                if (disY > disX) {
                                    if (surrentItem == 0) {
                                        if (endY - startY > 0) {
                                            parent.requestDisallowInterceptTouchEvent(true)
                                        } else {
                                            parent.requestDisallowInterceptTouchEvent(true)
                                        }
                                    } else if (surrentItem == itemCount - 1) {
                                        if (endY - startY < 0) {
                                            parent.requestDisallowInterceptTouchEvent(false)
                                        } else {
                                            parent.requestDisallowInterceptTouchEvent(true)
                                        }
                                    } else {
                                        parent.requestDisallowInterceptTouchEvent(true)
                                    }
                                } else if (disX > disY) {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        } else if (viewPager!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                            if (viewPager?.adapter != null) {
                                // For a horizontal pager, every mostly horizontal drag keeps the
                                // parent out, on any page and in either direction. A mostly
                                // vertical drag releases the parent.
                                if (disX > disY) {
                                    val surrentItem: Int? = viewPager?.currentItem
                                    val count = viewPager?.adapter!!.itemCount
                                    if (surrentItem == 0) {
                                        if (endX - startX > 0) {
                                            parent.requestDisallowInterceptTouchEvent(true)
                                        } else {
                                            parent.requestDisallowInterceptTouchEvent(true)
                                        }
                                    } else if (surrentItem == count - 1) {
                                        if (endX - startX < 0) {
                                            parent.requestDisallowInterceptTouchEvent(true)
                                        } else {
                                            parent.requestDisallowInterceptTouchEvent(true)
                                        }
                                    } else {
                                        parent.requestDisallowInterceptTouchEvent(true)
                                    }
                                } else if (disY > disX) {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
                // The gesture is over, so the parent may intercept the next one.
                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> {}
            }
            // Interception is left to the inherited default, so these checks only steer the parent
            // and the events continue to the pager.
            return super.onInterceptTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

}
