/*
 * Collects the manager's stroke flow into a single StrokeProgressCollector. Like the loading
 * observer, observe suspends for as long as the flow runs.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import kotlinx.coroutines.flow.collectLatest

internal class StrokeFlowObserver(
    private val helper: CutOutHelper
) {
    suspend fun observe() {
        val collector = StrokeProgressCollector(helper)
        helper.cutOutManager.strokeFlow.collectLatest {
            collector.onStroke(it)
        }
    }
}
