/*
 * Holds tuning values and marker symbols for the semaphore. The spin-cycle limit and the segment
 * size come from system properties and default to 100 and 16.
 */
package app.semaphore

import app.threadcontext.Symbol
import app.threadcontext.SystemProperties

object SemaphoreConstants {
    val maxSpinCycles: Int =
        SystemProperties.systemProp(
            "kotlinx.coroutines.semaphore.maxSpinCycles",
            100
        )
    val PERMIT: Symbol = Symbol("PERMIT")
    val TAKEN: Symbol = Symbol("TAKEN")
    val BROKEN: Symbol = Symbol("BROKEN")
    val CANCELLED: Symbol = Symbol("CANCELLED")
    val segmentSize: Int = SystemProperties.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)
}
