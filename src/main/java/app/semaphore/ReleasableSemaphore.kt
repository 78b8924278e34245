/*
 * Exposes the kotlinx semaphore core, built from total and already-acquired permits, as a
 * Releasable.
 */
package app.semaphore

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

class ReleasableSemaphore(permits: Int, acquiredPermits: Int) : SemaphoreAndMutexImpl(
    permits,
    acquiredPermits
), Releasable
