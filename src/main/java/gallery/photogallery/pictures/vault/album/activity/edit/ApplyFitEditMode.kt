/*
 * Logs an analytics event and then finishes the fit edit. The event is logged only when a fit
 * helper exists and reports a current pattern name; the event name is that name joined without a
 * separator, so pattern "grid" gives "fit_save_patterngrid". The fit step is finished with a value
 * built from the binding.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.step.EditType
import com.google.android.tools.e_2
import gallery.photogallery.pictures.vault.album.databinding.LayoutEditFitBinding

internal suspend fun EditOperateCoordinator.applyFitEffect(binding: LayoutEditFitBinding) {
    val helper = fitHelper
    if (helper != null) {
        val pattern = helper.currentPatternName()
        if (pattern != null) {
            // Sub-patterns are logged with a "_sub" suffix
            if (fitHelper?.isSubPattern() == true) {
                AnalyticsLogger.logFitSave("fit_save_pattern" + pattern + "_sub")
            } else {
                AnalyticsLogger.logFitSave("fit_save_pattern" + pattern)
            }
        }
    }
    // This runs whether or not an event was logged, so a missing helper or pattern skips only the
    // analytics.
    finishEdit(EditType.FIT, e_2.A(binding), 0, true)
}
