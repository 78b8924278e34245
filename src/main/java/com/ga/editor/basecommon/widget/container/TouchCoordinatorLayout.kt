/*
 * A CoordinatorLayout that, once passThroughTarget is set, decides on each ACTION_DOWN whether the
 * gesture belongs to its children or to that target view. The gesture passes through when the
 * touch hits no visible child, or when it falls inside the visible passThroughAreaId view and
 * outside every visible view listed in interceptViewIds. While passThrough holds, each event of
 * the gesture is shifted into the target's coordinates and sent to it, and the parent is asked not
 * to intercept. The layout's own children do not receive these events. The flag is reset on up or
 * cancel.
 */
package com.ga.editor.basecommon.widget.container

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

class TouchCoordinatorLayout(context: Context, attrs: AttributeSet?): CoordinatorLayout(context, attrs, 0) {
    /**
     * Called once, with the down event, for each gesture routed through; its return value is
     * ignored.
     */
    var onPassThrough: ((MotionEvent) -> Any?)? = null
    var passThroughAreaId = NO_ID
    var passThrough = false
    var passThroughTarget: View? = null
    /**
     * Ids that block pass-through inside the area. An id with no matching view, or an invisible
     * view, does not block, because `!= false` treats null as passing.
     */
    var interceptViewIds: List<Int> = emptyList<Int>()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        // Without a target, this layout behaves as a plain CoordinatorLayout.
        val passThroughTarget = passThroughTarget ?: return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 取得全域觸摸座標（相對於螢幕）
                val touchX = ev.rawX.toInt()
                val touchY = ev.rawY.toInt()

                // 判斷觸摸點是否在任何 Child 上
                val consumed = (0 until childCount).any { index ->
                    getChildAt(index)!!.run {
                        visibility == VISIBLE &&
                        Rect().run {
                            if (!getGlobalVisibleRect(this@run)) return@run false
                            contains(touchX, touchY)
                        }
                    }
                }
                // 判斷觸摸點是否在設定的 ID 上
                val isPenetrateArea = if (passThroughAreaId != NO_ID) {
                    val passThroughTarget = findViewById<View>(passThroughAreaId)
                    passThroughTarget?.let { view -> view.visibility == VISIBLE } == true &&
                            passThroughTarget.run {
                                Rect().run {
                                    if (!getGlobalVisibleRect(this@run)) return@run false
                                    contains(touchX, touchY)
                                }
                            }
                } else false

                // A touch on empty space passes through even when no area is set. A touch on a
                // visible child passes through only if it also lies in the area and in no blocking
                // view; otherwise passThrough is false and the children get the event.
                passThrough = consumed.not() || (isPenetrateArea && interceptViewIds.all { interceptView ->
                    findViewById<View?>(interceptView)?.let { view ->
                        view.visibility != VISIBLE || view.run {
                            Rect().run {
                                if (!getGlobalVisibleRect(this@run)) return@run false
                                contains(touchX, touchY)
                            }
                        }.not()
                    } != false
                })
                if (passThrough) onPassThrough?.invoke(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The final event is forwarded and the flag is reset before returning, so the next
                // gesture is decided fresh, and the parent may intercept again.
                if (passThrough) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    passThrough = false
                    dispatchEventToView(passThroughTarget, ev)
                    return true
                }
            }
        }
        // The flag set at the down stays on for the gesture, so moves and extra pointers follow
        // the same route, and the down itself is forwarded here too.
        if (passThrough) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            }
            dispatchEventToView(passThroughTarget, ev)
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * 將 MotionEvent 轉換並分派給指定的 View
     */
    private fun dispatchEventToView(view: View, ev: MotionEvent) {
        // 獲取兩個 View 在螢幕上的位置
        val parentLocation = IntArray(2).also { getLocationOnScreen(it) }
        val targetLocation = IntArray(2).also { view.getLocationOnScreen(it) }
        // The offset is this layout's screen position minus the target's, added to the event. For
        // a layout at y=100, a target at y=300 and an event at y=250, the offset is -200 and the
        // target sees y=50.
        val xOffset = parentLocation[0] - targetLocation[0]
        val yOffset = parentLocation[1] - targetLocation[1]

        // 創建一個新的 MotionEvent 以避免修改原始事件
        val newEvent = MotionEvent.obtain(ev)
        newEvent.offsetLocation(xOffset.toFloat(), yOffset.toFloat())

        view.dispatchTouchEvent(newEvent)
        newEvent.recycle()
    }

    /**
     * Only the target's window position is subtracted, so the result is target-local only when ev
     * holds window-relative coordinates.
     */
    fun dispatchEventToPassThroughTarget(ev: MotionEvent) {
        val target = passThroughTarget ?: return
        val location = IntArray(2).also { target.getLocationInWindow(it) }
        val xOffset = location[0]
        val yOffset = location[1]

        val newEvent = MotionEvent.obtain(ev)
        newEvent.offsetLocation(-xOffset.toFloat(), -yOffset.toFloat())
        target.dispatchTouchEvent(newEvent)
        newEvent.recycle()
    }
}
