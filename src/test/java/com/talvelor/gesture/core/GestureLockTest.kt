/*
 * Builds a PIN pad with its indicator, or a 3x3 pattern view, and wires each through
 * GestureViewManager.Builder to a BaseLockController and a recording Host, then feeds key clicks
 * or touch strokes and checks what the Host was told. In LOCK mode the first entry counts as
 * onSuccess, a second entry that differs counts as onInputError, and a matching second entry ends
 * in onInputComplete with the password and mode. In UNLOCK mode each entry is checked against the
 * Host's saved password. Every input is followed by idling the main looper, because the views post
 * their results.
 */
package com.talvelor.gesture.core

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.talvelor.gesture.core.GestureContains.GestureMode
import com.talvelor.gesture.core.component.PatternViewComponent
import com.talvelor.gesture.core.component.PinNumberViewComponent
import com.talvelor.gesture.view.pincode.PinNumberIndicatorView
import listener.CompletionListener
import lockbase.BaseLockController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration

/** A PIN and a pattern set (entered twice) and then verified, as the lock fragments join them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GestureLockTest {
    // Views post their results, which runs only once they are on a window
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The activity itself is the context, so the views built on it can be put on its window by
     * setContentView.
     */
    private val context = activity

    /** Records what the manager hands the lock fragment. */
    private class Host(private val saved: String?) : CompletionListener {
        /**
         * Stays null until onInputComplete runs, and then holds the last password and mode passed
         * to it.
         */
        var completed: Pair<String, GestureMode>? = null
        var firstEntries = 0
        var errors = 0
        override fun getSavedPassword() = saved
        override fun onInputComplete(key: Int, password: String, mode: GestureMode) { completed = password to mode }
        override fun onSuccess(key: Int) { firstEntries++ }
        override fun onInputError() { errors++ }
    }

    /**
     * Moves the main looper's clock forward by ms and runs any posted or delayed work that falls
     * due in that time.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun pinPad(mode: GestureMode, host: Host): PinNumberViewComponent {
        val pad = PinNumberViewComponent(context, null)
        // The pad is built in code, not inflated, so onFinishInflate is called by hand before its
        // keys are read as children.
        pad.onFinishInflate()
        val indicator = PinNumberIndicatorView(context, Robolectric.buildAttributeSet().build())
        // The built manager is not kept; build() joins pad, indicator, controller and Host, and
        // the test only watches the Host.
        GestureViewManager.Builder().apply {
            config.mode = mode
            setView(8, pad)
            setView(16, indicator)
            setController(BaseLockController())
            config.completionListener = host
        }.build()
        // Attaching comes after build, and it is what lets the pad's posted results run.
        activity.setContentView(FrameLayout(context).apply { addView(pad); addView(indicator) })
        return pad
    }

    private fun type(pad: PinNumberViewComponent, digits: String) {
        for (d in digits) {
            // Picks the child whose text is the digit; first() throws if the pad has no such key.
            val key = (0 until pad.childCount).map { pad.getChildAt(it) as TextView }.first { it.text.toString() == d.toString() }
            key.performClick()
            idle(60)
        }
        // The longer wait after the last digit lets the delayed result reach the Host before the
        // asserts.
        idle(1000)
    }

    @Test
    fun pinSetThenVerified() {
        val setup = Host(null)
        val pad = pinPad(GestureMode.LOCK, setup)
        type(pad, "1234")
        assertEquals(1, setup.firstEntries)
        // A second entry that differs from the first counts as an error and leaves completed null.
        type(pad, "1243")
        assertEquals(1, setup.errors)
        assertEquals(null, setup.completed)
        type(pad, "1234")
        assertEquals("1234" to GestureMode.LOCK, setup.completed)

        val unlock = Host("1234")
        val lockPad = pinPad(GestureMode.UNLOCK, unlock)
        type(lockPad, "9999")
        type(lockPad, "1111")
        assertEquals(2, unlock.errors)
        assertEquals(null, unlock.completed)
        type(lockPad, "1234")
        assertEquals("1234" to GestureMode.UNLOCK, unlock.completed)
    }

    private fun patternView(mode: GestureMode, host: Host): PatternViewComponent {
        val view = PatternViewComponent(context, null)
        // A fixed 300x300 size makes each cell 100 px, which draw's coordinates rely on; it is
        // laid out again after attaching.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 300)
        GestureViewManager.Builder().apply {
            config.mode = mode
            setView(4, view)
            setController(BaseLockController())
            config.completionListener = host
        }.build()
        activity.setContentView(FrameLayout(context).apply { addView(view, 300, 300) })
        view.layout(0, 0, 300, 300)
        return view
    }

    /** Draws through the cells given as row * 3 + column, each cell 100 px wide. */
    private fun draw(view: View, vararg cells: Int) {
        val t = SystemClock.uptimeMillis()
        // Cell 5 traces to column 2 and row 1, so x = 250 and y = 150, the middle of that cell.
        fun at(action: Int, cell: Int) = MotionEvent.obtain(t, t, action, 50f + 100 * (cell % 3), 50f + 100 * (cell / 3), 0)
        view.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, cells.first()))
        cells.drop(1).forEach { view.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, it)) }
        view.dispatchTouchEvent(at(MotionEvent.ACTION_UP, cells.last()))
        idle(1000)
    }

    @Test
    fun patternSetThenVerified() {
        val setup = Host(null)
        val view = patternView(GestureMode.LOCK, setup)
        // A stroke through only two cells is not taken as a first entry, so firstEntries stays 0.
        draw(view, 0, 1)
        assertEquals(0, setup.firstEntries)
        draw(view, 0, 3, 6, 7, 8)
        assertEquals(1, setup.firstEntries)
        draw(view, 0, 3, 6, 7, 8)
        val (hash, mode) = setup.completed!!
        assertEquals(GestureMode.LOCK, mode)
        // The completed value is a 40-character string, not the cell list, and the unlock Host is
        // given that same string as its saved password.
        assertEquals(40, hash.length)

        val unlock = Host(hash)
        val lockView = patternView(GestureMode.UNLOCK, unlock)
        draw(lockView, 0, 1, 2, 5)
        assertEquals(1, unlock.errors)
        draw(lockView, 0, 3, 6, 7, 8)
        assertNotNull(unlock.completed)
        assertEquals(hash to GestureMode.UNLOCK, unlock.completed)
    }
}
