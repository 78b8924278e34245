package app.context

import android.os.Looper
import base.UnitValue
import kotlin.Function0 as NullaryFunction

object MainThreadRunner {


    /**
     * Runs [action] on a new thread when called from the main thread, otherwise runs it directly.
     *
     * @param action
     */
    @JvmStatic
    fun runOnMainThread(action: NullaryFunction<*>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                Thread { action.invoke() }.start()
            } catch (e: Exception) {
            }
        } else {
            action.invoke()
        }
    }


}
