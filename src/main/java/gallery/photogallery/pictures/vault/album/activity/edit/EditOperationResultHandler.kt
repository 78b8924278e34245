/*
 * Routes a SelectionResult by its resultCode through the activity's operateCoordinator: -1 applies
 * it, 0 launches enhanceProcessFinishCoroutine in the activity's lifecycleScope, and other codes
 * do nothing. Whatever the code, a true boolean extra in the returned intent then logs an
 * edit-show event with the coordinator's suffix.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.launch
import result.SelectionCallback
import result.SelectionResult

class EditOperationResultHandler(val activity: EditorActivity) : SelectionCallback {

    override fun onResult(value: Any) {
        val result = value as SelectionResult
        val coordinator = activity.operateCoordinator
        when (result.resultCode) {
            -1 -> coordinator.applyResult(result)
            0 -> coordinator.activity.lifecycleScope.launch(block = enhanceProcessFinishCoroutine(coordinator))
        }

        val data = result.intent
        // A missing intent or missing extra counts as false, so no event is logged.
        if (data != null && data.getBooleanExtra(CommonHelper.decodeString("", ""), false)) {
            AnalyticsLogger.logEditHome("edit_show${coordinator.eventSuffix()}")
        }
    }
}
