package model

import java.util.ArrayDeque

/** The runnables deferred on this thread; SwitchRunnable (kind 5) starts its target with a fresh queue. */
object ImageModel {
    @JvmField
    val pendingQueue = ThreadLocal<ArrayDeque<Runnable>>()
}
