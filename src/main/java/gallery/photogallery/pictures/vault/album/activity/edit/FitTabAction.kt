/*
 * Switches the editor into fit mode by clearing the fit-ready flag, inflating the fit panel,
 * wiring its confirm and cancel buttons to the coordinator, showing the panel and resizing the
 * composite view to the height left over. It then hands the composite editor a FitPrepareCallback,
 * whose install start and end drive the coordinator's wait for fit preparation. The time taken at
 * entry is passed through that callback to awaitFitPrepared.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.LayoutEditFitBinding
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine
import preference.PreferenceStore

class FitTabAction(private val coordinator: EditOperateCoordinator) {
    suspend fun run() {
        AnalyticsLogger.logEditHome(CommonHelper.decode("", ""))
        // This is captured before any setup, so the value given to FitPrepareCallback comes before
        // all the work below.
        val childStartTime = System.currentTimeMillis()
        coordinator.fitReady = false
        coordinator.switchEditType(EditType.FIT)
        // A failure to store this preference is swallowed so it cannot stop the tab from opening.
        try {
            PreferenceStore.put(FeedbackUtils.getVersionName(coordinator.activity), CommonHelper.decode("", ""))
        } catch (ignored: Exception) {
        }
        val fitViewBinding = LayoutEditFitBinding.inflate(coordinator.activity.layoutInflater)
        val fitHelper = FitHelper(coordinator.activity, fitViewBinding, coordinator.activity.fitViewModel)
        val activity = coordinator.activity
        fitViewBinding.panelBottom.ivConfirm.setOnClickListenerInCoroutine(activity.lifecycleScope) {
            coordinator.confirmFitEdit(fitViewBinding)
        }
        fitViewBinding.panelBottom.ivCancel.setOnClickListenerInCoroutine(activity.lifecycleScope) {
            coordinator.closeFitEdit(fitViewBinding)
        }
        // Resets the image group's controller before the fit views are set up and measured.
        activity.binding.compositeEditView.compositeImageGroup.controller.resetState()
        val containerHeight = fitHelper.setupViews(coordinator.activity)
        // The helper is stored on the coordinator before runWithBinding runs its lambdas.
        coordinator.fitHelper = fitHelper
        // The first lambda hides the blur; the second counts one more visible pass and then shows
        // the blur.
        coordinator.runWithBinding(fitViewBinding, { fitHelper.setBlurVisible(false) }, {
            fitHelper.visibleCount++
            fitHelper.setBlurVisible(true)
        })
        val binding = coordinator.activity.binding
        // For example, a container height of 1200 with a crop layout measured at 200 sizes the
        // composite view to 1000.
        binding.compositeEditView.adjustHeight(containerHeight - coordinator.activity.binding.cropLayout.measuredHeight)
        val fitCompleteEvent = FitPrepareCallback(coordinator, childStartTime)
        (coordinator.activity.photoEditor as CompositePhotoEditor).setEditType(EditType.FIT, fitCompleteEvent)
        AnalyticsLogger.logEditFit(CommonHelper.decode("", ""))
    }
}
