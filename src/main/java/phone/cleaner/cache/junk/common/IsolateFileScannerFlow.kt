/*
 * Scans every storage volume from StorageUtils and emits a LogJunk, TempJunk or ApkJunk, with
 * name, path and size, for each file ending in .log/.xlog, .tmp or .apk. Folders travel as (depth,
 * folder) pairs through an unbounded channel that the flow reads back, so listing one folder
 * queues its subfolders for up to 8 concurrent workers. The shared counter nth tracks queued
 * folders not yet finished; whoever drops it to zero closes the channel, ending the flow.
 */
package phone.cleaner.cache.junk.common

import android.app.Application
import app.dispatch5.StorageUtils
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import phone.cleaner.cache.junk.app.JunkFileFilter

object IsolateFileScannerFlow {

    fun getJunks(application: Application): Flow<JunkItem> {
        val channel = Channel<Pair<Int, File>>(Channel.UNLIMITED)
        // Raised before every send and lowered once per handled folder, on every exit path.
        val nth = AtomicInteger(0)
        return channel.receiveAsFlow()
            .flatMapMerge(8) {
                flow<JunkItem> {
                    currentCoroutineContext().ensureActive()
                    val parent = it.second
                    // Missing or unlistable folders still lower the count, else the channel would
                    // never close and collection would hang.
                    if (!parent.exists()) {
                        if (nth.decrementAndGet() <= 0) {
                            channel.close()
                        }
                        return@flow
                    }
                    val files = parent.listFiles(JunkFileFilter(1))
                    // listFiles gives null for a non-directory or a read error, which is handled
                    // like an empty folder.
                    if (files.isNullOrEmpty()) {
                        if (nth.decrementAndGet() <= 0) {
                            channel.close()
                        }
                        return@flow
                    }
                    for (file in files) {
                        currentCoroutineContext().ensureActive()
                        if (file.isFile) {
                            val name = file.name
                            val junk = when {
                                name.endsWith(".log") || name.endsWith(".xlog") -> {
                                    // log junk
                                    LogJunk()
                                }
                                name.endsWith(".tmp") -> {
                                    // temp junk
                                    TempJunk()
                                }
                                name.endsWith(".apk") -> {
                                    // apk junk
                                    ApkJunk()
                                }
                                else -> {
                                    null
                                }
                            }
                            if (junk != null) {
                                junk.name = name
                                junk.path = file.absolutePath
                                junk.size = file.length()
                                emit(junk)
                            }
                        } else {
                            // Roots are depth 0, so folders down to depth 4 are listed; a depth-4
                            // folder emits its files but queues none.
                            if (it.first >= 4) {
                                // depth limit
                                continue
                            }
                            // Only a volume's top-level Android folder is skipped, matched
                            // case-insensitively.
                            if (it.first == 0) {
                                val folderName = file.name.lowercase(Locale.ROOT)
                                if (folderName == "android") {
                                    continue
                                }
                            }
                            // Counting before sending keeps nth above zero while children wait; a
                            // root with two subfolders goes 1, 2, 3, then 2 when the root
                            // finishes, and the last subfolder brings it to 0.
                            nth.incrementAndGet()
                            channel.trySend(it.first + 1 to file)
                        }
                    }

                    if (nth.decrementAndGet() <= 0) {
                        channel.close()
                    }
                }
            }.onStart {
                // Emits nothing; collected only to queue the existing volume roots at depth 0
                // before any folder is read.
                flow<String> {
                    StorageUtils.getStorageVolumePaths(application).mapNotNull {
                        val sdCardDir = File(it)
                        if (!sdCardDir.exists()) {
                            return@mapNotNull null
                        }
                        nth.incrementAndGet()
                        0 to sdCardDir
                    }.forEach {
                        channel.trySend(it)
                    }
                    // With no existing volume the count is 0, so the channel closes at once and
                    // the flow ends empty.
                    if (nth.get() < 1) {
                        channel.close()
                    }
                }.collect { }
            }
    }

}
