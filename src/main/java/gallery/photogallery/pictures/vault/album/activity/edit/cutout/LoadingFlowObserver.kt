/*
 * Collects the manager's loading flow and hands each value to a single LoadingStateCollector.
 * observe suspends until the flow ends or its coroutine is cancelled, so it must run in a launched
 * coroutine.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import kotlinx.coroutines.flow.collectLatest

internal class LoadingFlowObserver(
    private val helper: CutOutHelper
) {

    suspend fun observe() {
        val collector = LoadingStateCollector(helper)
        helper.cutOutManager.loadingFlow.collectLatest {
            collector.onLoading(it)
        }
    }
}
