package messaging

import java.util.ArrayDeque

/**
 * Topic subscribe/unsubscribe operations waiting to be sent to the push service. There is no push
 * service here (FirebaseMessaging is a stand-in), so a sync takes the pending operations off the queue.
 */
class TopicSync {
    val queue = ArrayDeque<String>()

    @Volatile
    var syncRunning = false

    fun scheduleSync(delayMs: Long) {
        synchronized(this) { syncRunning = true }
        synchronized(queue) { queue.clear() }
        synchronized(this) { syncRunning = false }
    }
}
