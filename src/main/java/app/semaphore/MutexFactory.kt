/*
 * Builds kotlinx mutexes that start unlocked, and holds a NO_OWNER marker symbol.
 */
package app.semaphore

import app.threadcontext.Symbol
import kotlinx.coroutines.sync.MutexImpl

object MutexFactory {
    val NO_OWNER: Symbol = Symbol("NO_OWNER")
    fun createMutex(): MutexImpl {
        return MutexImpl(false)
    }
}
