/*
 * Drives the compare button's touch: pressing dims iconView2 and calls the editor's loadImage, and
 * releasing shows the current adjustment again at full opacity. Other actions, such as moves,
 * change nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import android.view.MotionEvent
import com.lanbetec.photoeditor.PhotoEditor
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding

private suspend inline fun CurveHelper.init3111(
    event: MotionEvent,
    binding: EditorCurvePanelBinding,
) {
    if (event.action == MotionEvent.ACTION_DOWN) {
        // The event is logged once per use, because clearing toneCurveUsed keeps later presses
        // silent until a curve change sets it again.
        if (toneCurveUsed) {
            AnalyticsLogger.logEditAdjust(CommonHelper.decode("", ""))
            toneCurveUsed = false
        }
        binding.iconView2.alpha = 0.5f
        editor.loadImage()
    } else if (event.action == MotionEvent.ACTION_UP) {
        editor.export()
        binding.iconView2.alpha = 1.0f
    }
}

/** Releasing the compare button shows the adjusted photo again (the editor's showCurrentAdjust, as CurveHelper.compareTouchTask does). */
private suspend fun PhotoEditor.export() = showCurrentAdjust()
