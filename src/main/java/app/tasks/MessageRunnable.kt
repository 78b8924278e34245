package app.tasks

import app.lifecycle2.ThreadDispatcher

/** Sends an event (a value and its type) over the tracker's channel from the main thread (kind 1). */
class MessageRunnable(
    @JvmField val dispatcher: ThreadDispatcher,
    @JvmField val kind: Int,
    @JvmField val value: String,
    @JvmField val type: String
) : Runnable {
    override fun run() {
        dispatcher.send(listOf(value, type), null)
    }
}
