/*
 * One fixed-size block of acquirer slots in a linked chain of segments, sized by the configured
 * segment size. Cancelling a waiter first writes CANCELLED into its slot and only then runs the
 * segment cleanup.
 */
package app.semaphore

import app.threadcontext.Segment
import java.util.concurrent.atomic.AtomicReferenceArray

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    Segment<SemaphoreSegment>(id, prev, pointers) {
    val acquirers: AtomicReferenceArray<Any?> =
        AtomicReferenceArray<Any?>(SemaphoreConstants.segmentSize)

    override val size: Int
        get() = SemaphoreConstants.segmentSize

    override fun markCancelled(index: Int, cont: kotlin.coroutines.d_2) {
        acquirers.set(index, SemaphoreConstants.CANCELLED)
        cleanupSegment()
    }

    override fun toString(): String {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]"
    }
}
