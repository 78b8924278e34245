package com.ga.editor.basecommon.baseUtil

import android.os.Handler
import app.mainthread.MainThreadHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared thread pools keyed by type: TYPE_SINGLE (-1) one thread, TYPE_CACHED (-2) grows on
 * demand, TYPE_IO (-4) and TYPE_CPU (-8) sized from the core count. A pool is made on first use
 * and kept for the process.
 */
object ThreadUtils {
    const val TYPE_SINGLE = -1
    const val TYPE_CACHED = -2
    const val TYPE_IO = -4
    const val TYPE_CPU = -8

    private val cpuCount = Runtime.getRuntime().availableProcessors()
    private val pools = HashMap<Int, ExecutorService>()

    @JvmStatic
    val mainHandler: Handler
        get() = MainThreadHandler.handler

    @JvmStatic
    fun getExecutor(type: Int): ExecutorService = synchronized(pools) {
        pools.getOrPut(type) { createPool(type) }
    }

    @JvmStatic
    fun getPool(type: Int): ExecutorService = getExecutor(type)

    /** A new fixed pool of [size] threads, not shared. */
    @JvmStatic
    fun newThreadPool(size: Int): ExecutorService =
        Executors.newFixedThreadPool(size, NamedThreadFactory("fixed($size)"))

    private fun createPool(type: Int): ExecutorService = when (type) {
        TYPE_SINGLE -> Executors.newSingleThreadExecutor(NamedThreadFactory("single"))
        TYPE_CACHED -> Executors.newCachedThreadPool(NamedThreadFactory("cached"))
        TYPE_IO -> Executors.newFixedThreadPool(2 * cpuCount + 1, NamedThreadFactory("io"))
        TYPE_CPU -> Executors.newFixedThreadPool(cpuCount + 1, NamedThreadFactory("cpu"))
        else -> Executors.newFixedThreadPool(maxOf(1, type), NamedThreadFactory("fixed($type)"))
    }

    private class NamedThreadFactory(val prefix: String) : ThreadFactory {
        private val count = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread =
            Thread(r, "util-$prefix-${count.getAndIncrement()}").apply { isDaemon = true }
    }
}
