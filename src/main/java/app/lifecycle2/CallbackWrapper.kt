package app.lifecycle2

import app.request.DataRequest

/** The reply to a message sent from the main thread: it runs the caller's callback. */
class CallbackWrapper(@JvmField val callback: () -> Unit) : DataRequest.Listener {
    override fun reply(reply: Any?) {
        callback()
    }
}
