package phone.cleaner.cache.junk.common

import android.content.Context
import app.util.StorageUtils
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import phone.cleaner.cache.junk.app.JunkFileFilter2
import phone.cleaner.cache.junk.ad.DirectoryFilter

/**
 * Walks storage folders through a shared channel; folderCount holds folders queued but not yet
 * finished, and the channel closes once it reaches zero.
 */
class EmptyFolderScanner {

    suspend fun foldersToScan(
        context: Context,
        folderCount: AtomicInteger,
        folders: Channel<File>
    ): Flow<String> = flow {

        for (storagePath in StorageUtils.getStorageVolumePaths(
            context
        )) {
            coroutineContext.ensureActive()
            val path = File(storagePath)
            if (!path.exists()) {
                continue
            }
            val roots = path.listFiles(JunkFileFilter2(1))
                ?: continue
            for (folder in roots) {
                // Counted before sending, so the count already includes a folder by the time a
                // consumer can take it.
                folderCount.incrementAndGet()
                folders.trySend(folder)
            }
            // Nothing queued: close the channel so the consumers finish
            if (folderCount.get() < 1) {
                folders.close()
            }
            // The values are discarded by collect(); this only marks each volume as done.
            emit("")
        }

    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getJunks(
        context: Context,
        folderCount: AtomicInteger,
        folders: Channel<File>
    ): Flow<OtherJunk> = merge(
        folders.receiveAsFlow().flatMapMerge { folder ->
            flow {

                coroutineContext.ensureActive()
                if (!folder.exists()) {
                    if (folderCount.decrementAndGet() < 1) {
                        folders.close()
                    }
                    return@flow
                }

                val files = folder.list()
                if (files == null) {
                    if (folderCount.decrementAndGet() < 1) {
                        folders.close()
                    }
                    return@flow
                }
                // A folder with no entries at all is reported as junk, then counted down below
                // like any other.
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
                    // A folder holding files but no subfolders is not empty and has nothing to
                    // descend into.
                    if (children == null || children.isEmpty()) {
                        if (folderCount.decrementAndGet() < 1) {
                            folders.close()
                        }
                        return@flow
                    }
                    // Children are counted before this folder's own decrement, so the count cannot
                    // reach zero while they are queued.
                    for (child in children) {
                        folderCount.incrementAndGet()
                        folders.trySend(child)
                    }
                }
                // This folder is done; close the channel when it was the last pending one
                if (folderCount.decrementAndGet() < 1) {
                    folders.close()
                }
            }
        },
        flow {
            // The producer runs on the IO dispatcher alongside the consumers; merge completes only
            // once the channel is closed.
            foldersToScan(context, folderCount, folders).flowOn(Dispatchers.IO).collect()
        }
    )
}
