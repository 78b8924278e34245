/*
 * A LinearLayout that, while interceptTouch is set, takes every gesture from its children, keeps
 * ancestors from intercepting, and reports secondary-pointer downs as unhandled.
 */
package com.ga.editor.basecommon.widget.container

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchLinearLayout(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {
    var interceptTouch: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (interceptTouch) {
            // Claims the gesture here and blocks every ancestor from stealing it while this layout
            // handles it.
            parent.requestDisallowInterceptTouchEvent(true)
            true
        } else super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While intercepting, an extra finger's down is not passed to super.
        return if (interceptTouch && ev?.actionMasked == MotionEvent.ACTION_POINTER_DOWN) false
        else super.dispatchTouchEvent(ev)
    }


}
