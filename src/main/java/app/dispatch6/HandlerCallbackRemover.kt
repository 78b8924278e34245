/*
 * On completion, with or without an error, removes the callback's pending posts from handler.
 */
package app.dispatch6

import android.os.Handler
import app.delay.DelayedTask

class HandlerCallbackRemover(
    val handler: Handler,
    val callback: DelayedTask
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        handler.removeCallbacks(callback)
    }
}
