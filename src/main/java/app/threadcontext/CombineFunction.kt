/*
 * Provides the two-argument steps that coroutine context folds call, with kind choosing the step.
 * Kind 0 takes a ShareRunnable accumulator. For each ThreadContextElement it meets, it installs
 * that element's value on the current thread and stores the returned old value and the element in
 * the next slot. The last kind merges an element into a context while keeping the continuation
 * interceptor outermost.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.threadcontext

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

class CombineFunction(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?) = when (kind) {
        0 -> {
            (a as ShareRunnable).apply {
                val element = b as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val oldValue = element.updateThreadContext(context)
                    values[index] = oldValue
                    // index++ moves to the next slot, and restoreThreadContext later walks these
                    // arrays in reverse.
                    elements[index++] = element
                }
            }
        }
        // 1: InMobi internals, reached only inside that SDK.
        1 -> throw UnsupportedOperationException("CombineFunction kind $kind")
        else -> {
            // Adds the element to the context, keeping the continuation interceptor last
            a as CoroutineContext
            val result = b as CoroutineContext.Element
            // Removing any element with the same key first makes the new element replace it rather
            // than sit beside it.
            val removed = a.minusKey(result.key)
            if (removed == EmptyCoroutineContext) {
                result
            } else {
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(removed, result)
                } else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left == EmptyCoroutineContext) {
                        CombinedContext(result, interceptor)
                    } else {
                        // Example: (A, Interceptor) plus B gives ((A, B), Interceptor), so the
                        // interceptor is still the last element.
                        CombinedContext(CombinedContext(left, result), interceptor)
                    }
                }
            }
        }
    }
}
