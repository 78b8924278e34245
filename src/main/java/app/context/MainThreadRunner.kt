package app.context

import android.os.Looper
import app.async.ActionRunnable
import base.UnitValue
import kotlin.Function0 as NullaryFunction

object MainThreadRunner {


    /**
     * Runs [action] on a new thread when called from the main thread, otherwise runs it directly.
     *
     * @param action
     */
    @JvmStatic
    fun runOnMainThread(action: NullaryFunction<UnitValue>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                Thread(ActionRunnable(action, 1)).start()
            } catch (e: Exception) {
            }
        } else {
            action.invoke()
        }
    }


}
