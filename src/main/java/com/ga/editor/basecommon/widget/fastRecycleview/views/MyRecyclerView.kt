package com.ga.editor.basecommon.widget.fastRecycleview.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** The app's list view in the layouts; a RecyclerView that its helpers drive (span animation, scroll locks). */
open class MyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Told when the user puts a finger on the list. */
    interface TouchListener {
        fun onUserTouch()
    }

    private var touchListener: TouchListener? = null

    fun setListener(listener: TouchListener?) {
        touchListener = listener
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) touchListener?.onUserTouch()
        return super.onInterceptTouchEvent(e)
    }
}
