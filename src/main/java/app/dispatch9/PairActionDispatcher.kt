/*
 * Gives one Kotlin two-argument function type several unrelated behaviors, chosen by the kind
 * fixed at construction. One kind logs an analytics name and value pair. Another merges a
 * coroutine context element into a context, and the rest compare queued tasks by priority.
 */
package app.dispatch9

import app.analytics.AnalyticsLogger
import app.download.ResourceCache
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

/**
 * Two-argument callback that runs one of several handlers, chosen by [kind].
 */
class PairActionDispatcher(val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Each call runs only the branch for this dispatcher's kind; both arguments are cast unchecked
     * to that branch's types.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // 0: InMobi SDK internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("PairActionDispatcher kind $kind")
            1 -> {
                val eventName = p1 as String
                val eventValue = p2 as String
                AnalyticsLogger.logEvent(eventName, eventValue)
                return Unit
            }
            2 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Copyable elements are added as a copy for the child context
                val combined = if (element is CopyableThreadContextElement<*>) {
                    // A plain element is added as-is, and a matching key replaces the earlier
                    // entry in the context.
                    context.plus(element.copyForChild())
                } else {
                    context.plus(element)
                }
                return combined
            }
            else -> {
                // Orders tasks by ascending priority; for example, priorities 1 and 3 give -1, so
                // the lower number sorts first.
                val left = p1 as Runnable?
                val right = p2 as Runnable?
                val leftTask = left as? ResourceCache.QueuedTask
                val rightTask = right as? ResourceCache.QueuedTask
                // If either argument is null or not a QueuedTask, the pair counts as equal and 0
                // is returned.
                if (leftTask != null && rightTask != null) {
                    return when {
                        leftTask.priority < rightTask.priority -> -1
                        leftTask.priority == rightTask.priority -> 0
                        else -> 1
                    }
                }
                return 0
            }
        }
    }
}
