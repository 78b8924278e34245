/*
 * Saves a graffiti drawing. It logs one save event and one event per distinct brush style among
 * the pending requests. While ads are enabled, it also logs whether any requests exist. It then
 * turns ads off and applies the GRAFFITI edit for the panel.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.step.EditType
import app.dispatch.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper as GraffitiHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding

internal suspend fun EditOperateCoordinator.saveGraffitiDrawing(bind: EditorGraffitiPanelBinding) {
    AnalyticsLogger.logEvent("edit_draw", "draw_save_total")
    graffitiHelper?.let { helper ->
        helper.pendingRequests.snapshot()
            .map { it.brushStyle }
            .distinct()
            .forEach {
                // Because of distinct(), three strokes with the same brush log that brush name
                // once.
                AnalyticsLogger.logEvent("edit_draw", "draw_save2_" + GraffitiHelper.getBrushStyleName(it))
            }
    }
    if (AppUtils.adsEnabled) {
        AnalyticsLogger.logEvent("dlink", "draw1_save")
        // A null helper counts as no requests, since null == true is false.
        val hasRequests = graffitiHelper?.let { it.pendingRequests.size > 0 } == true
        AnalyticsLogger.logEvent("dlink", "draw1_save2_" + if (hasRequests) "yes" else "no")
    }
    // This is cleared after the check above, so later saves skip the dlink events unless the flag
    // is set again.
    AppUtils.adsEnabled = false
    applyEdit(EditType.GRAFFITI, listOf(bind), 0, true)
}
