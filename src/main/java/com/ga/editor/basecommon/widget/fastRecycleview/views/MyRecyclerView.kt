package com.ga.editor.basecommon.widget.fastRecycleview.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fastscroll.SectionNameCallback

/** The app's list view in the layouts; a RecyclerView that its helpers drive (span animation, scroll locks). */
open class MyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Told when the user puts a finger on the list. */
    fun interface TouchListener {
        fun onUserTouch()
    }

    private var touchListener: TouchListener? = null

    fun setListener(listener: TouchListener?) {
        touchListener = listener
    }

    /** The fast-scroll bar's state, which the list screen resets with its slider. */
    class Scrollbar {
        @JvmField var fastScrollEnabled = true
        @JvmField var scrollbarPressed = false
    }

    private val mScrollbar = Scrollbar()

    fun getmScrollbar(): Scrollbar = mScrollbar

    private var sectionNameCallback: SectionNameCallback? = null
    private var sendEventCallBack: FastScrollRecyclerView.FastScrollListener? = null
    private var fastScrolling = false

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                sectionNameCallback?.onSectionStateChanged(newState != SCROLL_STATE_IDLE)
                if (newState == SCROLL_STATE_IDLE && fastScrolling) setFastScrolling(false)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val callback = sectionNameCallback ?: return
                val position = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                if (position == NO_POSITION) return
                when (val provider = adapter) {
                    is FastScrollRecyclerView.SectionNameProvider -> callback.onSectionNameChanged(provider.getSectionName(position))
                }
            }
        })
    }

    fun setSectionNameCallback(callback: SectionNameCallback?) {
        sectionNameCallback = callback
    }

    fun setSendEventCallBack(callback: FastScrollRecyclerView.FastScrollListener?) {
        sendEventCallBack = callback
    }

    /** Fast scrolling starts and ends; the screen is told through the send-event callback. */
    fun setFastScrolling(fastScrolling: Boolean) {
        this.fastScrolling = fastScrolling
        sendEventCallBack?.onFastScrollChanged(fastScrolling)
    }

    fun scrollToItem(position: Int) {
        val manager = layoutManager
        if (manager is LinearLayoutManager) manager.scrollToPositionWithOffset(position, 0) else scrollToPosition(position)
    }

    /** Adds the decoration once. */
    fun addDecor(decor: ItemDecoration?) {
        if (decor == null) return
        for (i in 0 until itemDecorationCount) if (getItemDecorationAt(i) === decor) return
        addItemDecoration(decor)
    }

    /** True while a touch belongs to fast scrolling (the list's own gestures then keep it). */
    fun handleTouch(event: MotionEvent): Boolean = fastScrolling || event.pointerCount > 1

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) touchListener?.onUserTouch()
        return super.onInterceptTouchEvent(e)
    }
}
