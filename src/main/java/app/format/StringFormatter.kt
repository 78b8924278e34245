package app.format

import app.lifecycle2.AppTracker
import app.request.DataRequest
import app.util4.AppUtils

// Message-channel handler, kind 12: the other side sets a user property ([key, value]); the reply is [null] or the error list.
class StringFormatter(@JvmField val kind: Int) : DataRequest.Handler {

    override fun handleRequest(message: Any?, result: DataRequest.Listener) {
        val args = message as List<*>
        val reply: List<Any?> = try {
            val app = AppTracker.DISPLAY_MODE
            if (app != null) AppTracker.setUserProperty(app, args[0] as String, args[1] as String)
            listOf(null)
        } catch (e: Throwable) {
            AppUtils.toErrorList(e)
        }
        result.reply(reply)
    }
}
