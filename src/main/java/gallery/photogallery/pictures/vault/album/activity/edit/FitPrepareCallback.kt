/*
 * Connects the fit options provider's install callbacks to the coordinator: install start launches
 * an async wait on a fresh deferred, and install end hides the photo frame and completes that
 * deferred.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.selvovan.util.ViewUtils
import com.lanbetec.photoeditor.fit.FitOptionsProvider
import kotlinx.coroutines.CompletableDeferred

class FitPrepareCallback(
    private val coordinator: EditOperateCoordinator,
    private val childStartTime: Long,
) : FitOptionsProvider() {
    private var fitCompleteEvent: CompletableDeferred<Unit>? = null

    override fun onInstallStart() {
        val prepared = CompletableDeferred<Unit>()
        coordinator.async {
            coordinator.awaitFitPrepared(prepared, childStartTime)
        }
        fitCompleteEvent = prepared
    }

    override fun onInstallEnd() {
        ViewUtils.gone(coordinator.activity.binding.photoframe)
        // If no install start has run, the field is null and only the frame is hidden.
        fitCompleteEvent?.complete(Unit)
    }
}
