/*
 * Prepares a remote brush style for one list item. If the style's materials load from cache, the
 * item gets a RemoteMaterialDelegate at once. Otherwise a download runs only with network access
 * and at least 100 MB of available storage, and each failure goes to onItemLoadFailed with a
 * message. During the download, the coroutine's Job is kept in pendingJobs under the position, and
 * item.sizeRange shows progress, refreshing the adapter on each update. On success the progress is
 * cleared, the delegate set and the pending selection applied.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.lanbetec.photoeditor.graffiti.RemoteMaterialSource
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job

internal suspend fun GraffitiEditorHelper.startRemoteBrushDownload(
    remoteStyle: RemoteMaterialSource,
    item: BrushItem,
    position: Int,
) {
    val materialList = remoteStyle.remoteMaterialList()
    // An empty material list skips the cache lookup and goes straight to the download checks.
    val localMaterial = if (materialList.isEmpty()) {
        null
    } else {
        RemoteBrushLoader.loadBitmapsFromCache(materialList)
    }
    if (localMaterial != null) {
        item.styleSetting = RemoteMaterialDelegate(localMaterial, remoteStyle)
        adapter?.notifyItemChanged(position)
        applyPendingSelection(position)
        return
    }
    if (!NetworkAvailable.isNetworkAvailable()) {
        onItemLoadFailed(item, position, CompatUtil.getString2(2131886968))
        return
    }
    // Require at least 100 MB of free memory before downloading
    if (MemoryUtils.getAvailableStorage() < 104857600L) {
        onItemLoadFailed(item, position, CompatUtil.getString2(2131886755))
        return
    }
    AnalyticsLogger.logEvent("edit_draw", "brush_download_" + brushEventName(remoteStyle))
    // Keyed by position and removed here only after a successful download.
    pendingJobs.put(position, coroutineContext[Job]!!)
    val count = remoteStyle.remoteMaterialList().size
    // Progress as (loaded, total), e.g. 0 to 12 before the first file, with first rising toward 12
    // as the loader reports.
    item.sizeRange = 0 to count
    adapter?.notifyItemChanged(position)
    try {
        val bitmaps = RemoteBrushLoader.loadBitmaps(remoteStyle) { loaded, _ ->
            item.sizeRange = item.sizeRange?.copy(first = loaded)
            adapter?.notifyItemChanged(position)
        }
        // Clearing the range ends the progress display before the loaded style is attached.
        item.sizeRange = null
        item.styleSetting = RemoteMaterialDelegate(bitmaps, remoteStyle)
        pendingJobs.remove(position)
        adapter?.notifyItemChanged(position)
        applyPendingSelection(position)
        AnalyticsLogger.logEvent("edit_draw", "brush_download_ok_" + brushEventName(remoteStyle))
    } catch (exception: Exception) {
        // ignore cancellation
        if (exception !is CancellationException) {
            onItemLoadFailed(item, position, CompatUtil.getString2(2131886968))
        }
    }
}
