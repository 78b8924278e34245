/*
 * Stores the cached file for each downloaded url under the index of its guide item. Once every
 * item has one, it signals completion on the UI thread and cancels the download job.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.download.ResourceCache
import kotlinx.coroutines.flow.FlowCollector

class DownloadCompleteCollector<T>(
    private val helper: AdjustPartGuideHelper
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        onDownloadComplete(value as String)
    }

    private suspend fun onDownloadComplete(url: String) {
        val key = helper.items.indexOfFirst { it.url == url }
        if (key < 0) {
            return
        }
        helper.loadedImages[key] = ResourceCache.resolveFile(url, "")
        // Equal sizes mean every item index now holds a file.
        if (helper.loadedImages.size == helper.items.size) {
            helper.activity.runOnUiThread { helper.loadedComplete() }
            helper.downloadJob?.cancel()
        }
    }
}
