/*
 * Switches a coroutine's thread-local state in and out around its run on a thread.
 * updateThreadContext counts the thread context elements and then installs them. No elements yield
 * a sentinel, one yields that element's old value, and several yield a ShareRunnable of old
 * values. restoreThreadContext takes that returned state and undoes it, so each update needs a
 * matching restore on the same context.
 */
package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContextUtil {

    val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 0)

    val COUNT_ELEMENTS = CountFunction(0)

    val FIND_THREAD_ELEMENT = FindElementFunction(0)

    val COLLECT_STATE = CombineFunction(0)

    fun updateThreadContext(
        context: CoroutineContext,
        oldState: Any? = null
    ): Any? {
        // A caller that already holds the count can pass it as oldState to skip the extra fold.
        val state = oldState ?: countThreadElements(context)
        return if (state == 0) NO_THREAD_ELEMENTS
        else if (state is Int) context.fold(
            ShareRunnable(state, context), COLLECT_STATE
        )
        else (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        when {
            oldState === NO_THREAD_ELEMENTS -> return
            oldState is ShareRunnable -> with(oldState) {
                // Restoring in reverse undoes the installs last-first, so the most recent install
                // is undone before earlier ones.
                for (i in elements.indices.reversed()) elements[i]!!.C(
                    values[i]
                )
            }
            else -> {
                // Exactly one element was installed, so oldState is its plain old value, and the
                // element is found again by folding.
                val element = context.fold(
                    null as ThreadContextElement<*>?,
                    FIND_THREAD_ELEMENT
                ) as ThreadContextElement<Any?>
                element.C(oldState)
            }
        }
    }

    // Yields 0, the single element itself, or the number of thread context elements
    fun countThreadElements(context: CoroutineContext): Any =
        context.fold(0, COUNT_ELEMENTS)!!
}
