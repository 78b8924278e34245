package app.lifecycle2

import app.request.DataRequest

/** Hands the Boolean that a reply carries (false when there is none) to the caller's callback. */
class ResultForwarder(@JvmField val callback: Function1<Boolean, Unit>, @JvmField val kind: Int) : DataRequest.Listener {
    override fun reply(reply: Any?) {
        val value = if (reply is List<*>) reply.firstOrNull() else reply
        callback.invoke(value as? Boolean ?: false)
    }
}
