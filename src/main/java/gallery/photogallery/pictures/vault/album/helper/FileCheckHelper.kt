/*
 * Checks lists of file paths on background threads and reports the missing ones to an overridable
 * hook on the main thread. checkFiles queues each list in a conflated channel. A flow, collected
 * by a coroutine started in init, reads each list and checks its paths in parallel chunks while
 * holding a mutex. It then passes the resulting set to handleMissingFiles. The helper observes the
 * activity's lifecycle and cancels all its coroutines when the activity is destroyed.
 */
package gallery.photogallery.pictures.vault.album.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.Logger2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

open class FileCheckHelper(
    activity: PrivateListActivity,
) : DefaultLifecycleObserver {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * CONFLATED keeps only the newest unread list, so a later checkFiles call replaces one still
     * waiting and the sender never suspends.
     */
    private val pathChannel = Channel<List<String>>(Channel.CONFLATED)

    private val mutex = Mutex()

    private val missingFiles: Flow<Set<String>> = flow {
        for (paths in pathChannel) {
            mutex.withLock {
                val result = processPathsSafely(paths)
                emit(result)
            }
        }
    }

    init {
        activity.lifecycle.addObserver(this)

        scope.launch {
            missingFiles
                .collect(ResultCollector())
        }
    }

    private suspend fun processPathsSafely(paths: List<String>): Set<String> {
        return try {
            // For 7 paths the chunk size is (7 + 2) / 3 = 3, giving chunks of 3, 3 and 1. An empty
            // list gives size 0, which chunked rejects, so the catch below returns an empty set.
            coroutineScope {
                // Split the paths into up to three chunks that are checked in parallel
                paths.chunked((paths.size + 2) / 3)
                    .map { chunk ->
                        async {
                            Logger2.debugTag(CommonHelper.decodeString("",""),"Thread: ${Thread.currentThread().name}, Chunk size: ${chunk.size}")
                            mutableListOf<String>().apply {
                                chunk.forEach { path ->
                                    val missing = runCatching {
                                        ensureActive()
                                        !File(path).exists()
                                    }.getOrElse { it is SecurityException }
                                    if (missing) add(path)
                                }
                            }
                        }
                    }
                    .awaitAll()
                    .flatten()
                    .toSet()
            }
        } catch (e: Exception) {
            emptySet()
        }
    }

    fun checkFiles(paths: List<String>) {
        scope.launch {
            pathChannel.send(paths)
        }
    }

    open suspend fun handleMissingFiles(missingPaths: Set<String>) {

    }

    private inner class ResultCollector : FlowCollector<Set<String>> {
        override suspend fun emit(value: Set<String>) {
            // handleMissingFiles runs on Main while the mutex is still held, so the next list
            // waits until it returns.
            withContext(Dispatchers.Main) {
                handleMissingFiles(value)
            }
        }
    }

    final override fun onDestroy(owner: LifecycleOwner) { scope.cancel() }
}
