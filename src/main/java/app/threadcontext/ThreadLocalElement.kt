/*
 * Carries an e_2 value into a ThreadLocal while a coroutine runs. updateThreadContext puts the
 * value into the thread local and returns what was there before, and C later writes that value
 * back. The element also acts as a one-element context: fold, get and minusKey see only itself,
 * matched by a key built from the thread local.
 */
package app.threadcontext

import androidx.room.coroutines.e_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadLocalElement<T>(
    val context: e_2,
    val threadLocal: ThreadLocal<T>
) : ThreadContextElement<T> {
    override val key: CoroutineContext.Key<*> = DeleteClickListener(threadLocal)

    override fun updateThreadContext(coroutineContext: CoroutineContext): T {
        return threadLocal.let {
            val previousValue = it.get()
            @Suppress("UNCHECKED_CAST")
            it.set(context as T)
            // Returning the previous value lets restoreThreadContext pass it back to C.
            previousValue
        }
    }

    override fun C(oldState: T) {
        threadLocal.set(oldState)
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // Only this element's own key matches, and any other key finds nothing.
        return if (this.key == key) this as E else null
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return if (this.key == key) EmptyCoroutineContext else this
    }

    override fun toString(): String {
        return "ThreadLocal(value=$context, threadLocal = $threadLocal)"
    }
}
