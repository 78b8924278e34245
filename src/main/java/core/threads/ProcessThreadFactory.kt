/*
 * Creates named, non-daemon, minimum-priority threads, and fixed thread pools built on them. Each
 * factory numbers its threads from 1 with an atomic counter, so concurrent calls get distinct
 * names.
 */
package core.threads

import android.text.TextUtils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class ProcessThreadFactory(@JvmField var threadName: String?) :
    ThreadFactory {
    @JvmField
    val threadCounter = AtomicInteger(1)
    override fun newThread(r: Runnable): Thread {
        // A null or empty name is replaced with ProcessThread, so the first thread is
        // ProcessThread-thread-1.
        if (TextUtils.isEmpty(threadName)) {
            threadName = "ProcessThread"
        }
        val name = threadName + "-thread-" + threadCounter.getAndIncrement()
        val t = Thread(null, r, name, 0)
        if (t.isDaemon) {
            t.isDaemon = false
        }
        t.priority = Thread.MIN_PRIORITY
        return t
    }

    object ThreadPoolFactory {
        @JvmStatic
        fun newPool(threadSize: Int, threadName: String?): ExecutorService {
            return Executors.newFixedThreadPool(
                if (threadSize > 0) threadSize else 2,
                ProcessThreadFactory(threadName)
            )
        }
    }
}
