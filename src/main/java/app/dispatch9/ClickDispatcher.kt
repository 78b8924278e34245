/*
 * A click listener that, outside modes 0 and 1, passes the clicked view to the callback and then
 * posts an AppStartupRunnable(2) to the main handler.
 */
package app.dispatch9

import android.view.View
import app.base.ActivityOverlay

class ClickDispatcher(private val callback: (View) -> Unit, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // 0, 1: InMobi internals, reached only inside that SDK.
            0, 1 -> throw UnsupportedOperationException("ClickDispatcher mode $mode")
            else -> {
                callback.invoke(view)
                // The runnable is queued after the callback returns, so it runs on a later
                // main-thread turn.
                ActivityOverlay.mainHandler.post(AppStartupRunnable(2))
            }
        }
    }
}
