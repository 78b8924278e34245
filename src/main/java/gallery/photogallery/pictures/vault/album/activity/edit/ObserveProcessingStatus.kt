/*
 * Mirrors the depth manager's processing status in the UI. While the status is IN_PROGRESS, the
 * editor activity shows progress and the seek bar is disabled. A FAILURE status shows an error
 * toast.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.matting.cutout.Status
import gallery.photogallery.pictures.vault.album.R
import kotlinx.coroutines.flow.collectLatest
import app.base.ToastHelper

internal suspend fun AdjustRVHelper.observeProcessingStatus() {
    this.depthManager?.statusState?.collectLatest { status ->
        val isInProgress = status == Status.IN_PROGRESS

        (activity as? EditorActivity)?.setProgressVisible(isInProgress)

        // Any status other than IN_PROGRESS re-enables the seek bar.
        seekBar.isEnabled = !isInProgress

        // Only FAILURE gives extra feedback; other statuses just clear the progress state above.
        when (status) {
            Status.FAILURE -> ToastHelper.showWithDefaults(
                R.drawable.ic_error,
                R.drawable.toast_error_background,
                CompatUtil.getString(R.string.toast_internet_failed)
            )

            else -> {}
        }
    }
}
