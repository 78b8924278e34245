package com.ga.editor.basecommon.widget.container.ad

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ga.editor.basecommon.baseUtil.GLog
import drawguard.DrawErrorGuard

// FrameLayout that keeps draw and window-focus failures of its children from crashing the app.
open class SafeAdContainerFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, 0) {

    // Handles draw errors and holds the pending recovery task.
    private val guard = DrawErrorGuard(this)

    /**
     * Reads and writes the guard's callback; this view keeps no copy of its own.
     */
    var onDrawError: ((Throwable) -> Unit)?
        get() = guard.callback
        set(value) { guard.callback = value }

    final override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // A newly added child cancels any pending recovery.
        val pending = guard.pending
        // The task is removed from the host's message queue before the reference is cleared, so a
        // forgotten task cannot still run.
        if (pending != null) {
            (guard.host as ViewGroup).removeCallbacks(pending)
        }
        guard.pending = null
        guard.armed = false
    }

    final override fun dispatchDraw(canvas: Canvas) {
        // Only RuntimeException is caught; Errors still propagate.
        try { super.dispatchDraw(canvas) } catch (t: RuntimeException) { guard.handleDrawError(t) }
    }

    final override fun dispatchWindowFocusChanged(hasFocus: Boolean) {
        try {
            // Only NullPointerException is caught; any other failure still propagates.
            super.dispatchWindowFocusChanged(hasFocus)
        } catch (t: NullPointerException) {
            // Logged and swallowed, not rethrown.
            GLog.e(t)
        }
    }
}
