/*
 * Passes on only values that match the url of one of the helper's items, and drops the rest before
 * they reach the downstream collector.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import kotlinx.coroutines.flow.FlowCollector

class DownloadFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val helper: AdjustPartGuideHelper
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (helper.items.indexOfFirst { it.url == (value as String) } < 0) {
            return
        }
        downstream.emit(value)
    }
}
