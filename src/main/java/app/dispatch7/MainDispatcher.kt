/*
 * Base for main-thread coroutine dispatchers that are also a Delay. Timeouts are handed to the
 * default delay. toString compares this instance by identity with the app's main dispatcher and
 * its immediate variant to choose a readable name.
 */
package app.dispatch7

import app.threadcontext.AppDispatchers
import app.threadcontext.NamedDispatcher
import app.threadcontext.SystemProperties
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.hexAddress

internal abstract class MainDispatcher : CoroutineDispatcher(), Delay {
    /**
     * The parallelism value is checked before anything else, so an invalid value fails even when
     * no name is given. Without a name, no wrapper is built and the same instance comes back.
     */
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        SystemProperties.checkParallelism(parallelism)
        return if (name != null) NamedDispatcher(
            this,
            name
        ) else this
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return DefaultDelay.invokeOnTimeout(timeMillis, block, context)
    }

    override fun toString(): String {
        val defaultDispatcher = Dispatchers.Default
        val mainDispatcher2 = AppDispatchers.main
        val immediate: String? = when {
            this === mainDispatcher2 -> "Dispatchers.Main"
            else -> {
                // If immediate() throws UnsupportedOperationException, there is no immediate
                // variant to match. The name then falls back to the simple class name and hex
                // address.
                val p = try {
                    mainDispatcher2.immediate()
                } catch (e : UnsupportedOperationException) { null }
                if (this === p) "Dispatchers.Main.immediate" else null
            }
        }
        return immediate ?: "${javaClass.getSimpleName()}@${this.hexAddress}"
    }

    /**
     * Returns the instance that toString compares against to report Dispatchers.Main.immediate.
     */
    abstract fun immediate(): MainDispatcher

}
