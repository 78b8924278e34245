/*
 * Turns pages of a LoopingViewPager on a timer tied to a lifecycle. onResume posts the
 * self-reposting scrollRunnable, and onPause and onDestroy remove it. The observer also
 * unregisters itself on destroy.
 */
package com.ga.editor.basecommon.widget.looppager

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Turns the pages of a [LoopingViewPager] every [interval] ms while its screen is resumed.
 * Setting [enabled] to false stops it for good.
 */
class AutoScroller(
    private val pager: LoopingViewPager,
    lifecycle: Lifecycle,
    val interval: Long
) : DefaultLifecycleObserver {

    var enabled = true
    val handler = Handler(Looper.getMainLooper())
    val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // This is checked on each run, so turning enabled off ends the chain at its next tick
            // without a stop call.
            if (!enabled) return
            pager.showNext()
            handler.postDelayed(this, interval)
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    fun start() {
        // Clearing any pending post first keeps a second start from running two chains of page
        // turns at once.
        stop()
        if (enabled) handler.postDelayed(scrollRunnable, interval)
    }

    fun stop() {
        handler.removeCallbacks(scrollRunnable)
    }

    override fun onResume(owner: LifecycleOwner) = start()

    override fun onPause(owner: LifecycleOwner) = stop()

    override fun onDestroy(owner: LifecycleOwner) {
        stop()
        owner.lifecycle.removeObserver(this)
    }
}
