/*
 * Handles a click on the colour straw. When the editor is ready, it logs an analytics event the
 * first time, guarded by an AppUtils flag, and then adds a colour picker.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import app.analytics.AnalyticsLogger
import android.view.View
import app.dispatch.AppUtils

class StrawClickHandler(val editor: GraffitiEditorHelper) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!editor.isReady) return
        // The straw click event is reported only once
        if (!AppUtils.strawClickLogged) {
            AppUtils.strawClickLogged = true
            AnalyticsLogger.logEvent("edit_draw", "draw_straw_click")
        }
        editor.addColorPicker()
    }
}
