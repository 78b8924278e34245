package app.lifecycle2

import app.request.DataRequest

/** The reply to a message the tracker sends (kinds 0 and 1 alike): it runs the caller's callback. */
class FilterState(@JvmField val kind: Int, @JvmField val callback: () -> Unit) : DataRequest.Listener {
    override fun reply(reply: Any?) {
        callback()
    }
}
