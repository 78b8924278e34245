/*
 * Lets a bottom sheet pass upward finger drags to an attached RecyclerView once the sheet is fully
 * expanded, while other drags keep moving the sheet. A sheet callback tracks expansion from the
 * slide offset. ACTION_DOWN resets the drag state and the velocity tracker, and ACTION_MOVE either
 * scrolls the list by hand or defers to the base behavior. On release the tracked velocity is
 * flung into the list, and the tracker is recycled on up or cancel. While recyclerView is null,
 * onTouchEvent leaves every event to the base class.
 */
package com.ga.editor.basecommon.widget.graffiti

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 定制版 BottomSheetBehavior
 *
 * 功能：
 * 1. 当 BottomSheet 完全展开时，手指上滑，RecyclerView 内容才会跟随滚动。
 * 2. 当 BottomSheet 没有展开，或者用户是向下滑动时，滑动手势会被本身的 Behavior 拦截，拖动 BottomSheet。
 * 3.添加惯性滑动支持。
 *
 * 这种方式既能保证打开/关闭 BottomSheet 的顺滑性，又能在完全展开后享受到流畅的 RecyclerView 滚动效果，且避免了向下滑动时 RecyclerView 内部滚到顶部后的视觉延迟和卡顿。
 */
class ScrollAwareBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    /**
     * Target of the manual scrolling and fling; it is set from outside, and while it is null none
     * of the custom touch handling runs.
     */
    var recyclerView: RecyclerView? = null
    private val touchSlop: Int
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false
    private var velocityTracker: VelocityTracker? = null
    /**
     * Only onSlide writes this, so it starts false and stays false until the sheet has actually
     * slid.
     */
    private var sheetExpanded = false

    init {
        // 获取系统默认滑动判定距离
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // 监听底部抽屉状态，只有展开时我们才允许 RecyclerView 拦截并处理惯性
        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            // The offset reaches 1 at the expanded position; the 0.99 threshold lets a sheet that
            // has almost settled still count as expanded.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset >= 0.99f 视为完全展开
                sheetExpanded = slideOffset >= 0.99f
            }
        })
    }

    /**
     * Only seeds the gesture on ACTION_DOWN and always returns the base decision, so state is
     * fresh even when the down event is taken here rather than in onTouchEvent.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                downY = ev.y
                lastY = ev.y
                // One tracker is reused across gestures; clear drops samples left over from an
                // earlier gesture.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                } else {
                    velocityTracker?.clear()
                }
                velocityTracker?.addMovement(ev)
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        val recycler = recyclerView ?: return super.onTouchEvent(parent, child, ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                downY = ev.y
                lastY = ev.y
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                } else {
                    velocityTracker?.clear()
                }
                velocityTracker?.addMovement(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)
                // Dragging latches only when the sheet is expanded and the finger has risen past
                // touchSlop from the down point, e.g. downY 600 and y 580 with a slop of 16 gives
                // 20 > 16.
                if (!dragging && sheetExpanded) {
                    // 检查是否触发了向上的滑动判定（即 downY - ev.y > touchSlop）
                    if (downY - ev.y > touchSlop) {
                        dragging = true
                    }
                }

                if (dragging) {
                    // lastY minus y is positive for upward finger motion: lastY 500 and y 480 give
                    // dy 20, scrolling the content forward 20 px; any fraction is truncated toward
                    // zero.
                    val dy = (lastY - ev.y).toInt()
                    // 如果是向上滚动(dy < 0)，但 RecyclerView 已经到顶部不能再向上滚动，则直接将控制权归还给 BottomSheetBehavior
                    if (dy < 0 && !recycler.canScrollVertically(-1)) {
                        // downY is not reset, so dragging latches again on the next move if y is
                        // still more than touchSlop above downY.
                        dragging = false
                        lastY = ev.y
                        return super.onTouchEvent(parent, child, ev)
                    }
                    
                    // 如果还能滚，手动委派给 RecyclerView 进行滚动
                    recycler.scrollBy(0, dy)
                    lastY = ev.y
                    // Not calling super here keeps the sheet from moving while the list scrolls.
                    return true // 消费这个触点事件
                }
                // Keeping lastY current while not dragging means the first scroll step after
                // latching measures only the latest move.
                lastY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    // 计算松手时的内部滚动速度（向上为正，向下为负，所以要取反）
                    velocityTracker?.computeCurrentVelocity(1000) // 统一计算 1 秒钟的像素速率
                    // yVelocity is negative for upward motion, so -1200 px/s becomes a fling of
                    // 1200.
                    val velocity = -(velocityTracker?.yVelocity ?: 0f)
                    
                    // 给 RecyclerView 个滑动速度，甩动惯性效果拉满
                    recycler.fling(0, velocity.toInt())
                    
                    dragging = false
                    // 释放对象，防止内存溢出
                    velocityTracker?.recycle()
                    velocityTracker = null
                    // The up event is still passed to the base behavior after the fling.
                    return super.onTouchEvent(parent, child, ev)
                }
                // 未拖拽的正常 Up
                velocityTracker?.recycle()
                velocityTracker = null
            }
            // Cancel drops the drag without a fling and then falls through to the base class.
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        // 其他情况交给系统原生父类处理，这样 BottomSheet 保持可以顺滑拖动
        return super.onTouchEvent(parent, child, ev)
    }

}
