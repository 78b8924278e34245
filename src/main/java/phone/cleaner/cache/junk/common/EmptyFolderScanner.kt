/*
 * Produces a flow of OtherJunk entries for folders with no entries, searched from each storage
 * volume path. One unlimited channel serves as a work queue, shared by two parts: a start block
 * that seeds the channel with top folders, and a per-folder transform that emits the folder or
 * sends its subfolders back into the channel.
 */
package phone.cleaner.cache.junk.common

import android.app.Application
import android.content.Context
import app.dispatch5.StorageUtils
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import phone.cleaner.cache.junk.app.JunkFileFilter2
import phone.cleaner.cache.junk.ad.DirectoryFilter

/**
 * Walks storage folders through a shared channel; the counter holds folders queued but not yet
 * finished, and the channel closes once it reaches zero.
 */
object EmptyFolderScanner {

    /**
     * Collecting the flow runs the seeding and then merges per-folder flows, at most two at once.
     * receiveAsFlow ends only after the channel is closed and drained, so the flow completes only
     * when the counter reaches zero.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getJunks(application: Application) =
        Channel<Pair<Int, File>>(Channel.UNLIMITED).let { channel ->
            val nth = AtomicInteger(0)
            channel.receiveAsFlow()
                .flatMapMerge(concurrency = 2, transform = emptyFolderJunks(nth, channel))
                .flowOn(Dispatchers.Default)
                .onStart(emptyFolderStart(application, nth, channel))
        }

    /** Queues the top folders of every storage volume. */
    private fun emptyFolderStart(
        context: Context,
        folderCount: AtomicInteger,
        folders: Channel<Pair<Int, File>>
    ): suspend FlowCollector<OtherJunk>.() -> Unit = {
        for (storagePath in StorageUtils.getStorageVolumePaths(context)) {
            // Throws if the collector was cancelled, which stops the seeding between volumes.
            currentCoroutineContext().ensureActive()
            val path = File(storagePath)
            if (!path.exists()) {
                continue
            }
            // listFiles returns null when the path can't be listed, so that volume is skipped.
            val roots = path.listFiles(JunkFileFilter2(1))
                ?: continue
            for (folder in roots) {
                // The counter rises before the send, so a consumer finishing another folder can't
                // see it drop to zero while this folder is still queued.
                folderCount.incrementAndGet()
                folders.trySend(0 to folder)
            }
        }
        // Nothing queued: close the channel so the consumers finish
        if (folderCount.get() < 1) {
            folders.close()
        }
    }

    /** Reports a folder with no entries at all and queues the subfolders of the others. */
    private fun emptyFolderJunks(
        folderCount: AtomicInteger,
        folders: Channel<Pair<Int, File>>
    ): suspend (Pair<Int, File>) -> Flow<OtherJunk> = { (depth, folder) ->
        flow {
            currentCoroutineContext().ensureActive()
            if (!folder.exists()) {
                if (folderCount.decrementAndGet() < 1) {
                    folders.close()
                }
                return@flow
            }

            // Each early exit still decrements the counter; if it did not, the count would stay
            // above zero and the flow would never finish.
            val files = folder.list()
            if (files == null) {
                if (folderCount.decrementAndGet() < 1) {
                    folders.close()
                }
                return@flow
            }
            if (files.isEmpty()) {
                val junk = OtherJunk()
                junk.name = folder.name
                junk.path = folder.absolutePath
                junk.size = folder.length()
                emit(junk)
            } else {
                val children =
                    folder.listFiles(
                        DirectoryFilter(1)
                    )
                // A folder that has entries but no children passing the filter is finished without
                // being reported.
                if (children == null || children.isEmpty()) {
                    if (folderCount.decrementAndGet() < 1) {
                        folders.close()
                    }
                    return@flow
                }
                // The children are counted before this folder's own decrement below, so the total
                // never dips to zero early. For example, 2 roots give a count of 2; a root with 3
                // children raises it to 5, then its decrement brings it to 4.
                for (child in children) {
                    folderCount.incrementAndGet()
                    // The depth is carried one level deeper for each child.
                    folders.trySend(depth + 1 to child)
                }
            }
            // This folder is done; close the channel when it was the last pending one
            if (folderCount.decrementAndGet() < 1) {
                folders.close()
            }
        }
    }
}
