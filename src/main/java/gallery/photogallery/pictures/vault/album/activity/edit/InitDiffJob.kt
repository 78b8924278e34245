/*
 * Handles a touch on the compare control: a press logs one analytics event per helper, applies the
 * helper's edit type and dims the view to half opacity, and a release resets the edit and restores
 * full opacity.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.MotionEvent
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun runInitDiff(helper: LookupInitHelper, event: MotionEvent) {
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            // hasLogged keeps the event to the first press seen by this helper, not every touch.
            if (!helper.hasLogged) {
                if (helper.isEditMode) {
                    val TAG = CommonHelper.decodeString("", "")
                    AnalyticsLogger.logEditCollage(TAG)
                } else {
                    val TAG = CommonHelper.decodeString("", "")
                    AnalyticsLogger.logEditFilter(TAG)
                }
                helper.hasLogged = true
            }
            helper.editor.applyEdit(helper.editType)
            helper.view.setAlpha(0.5f)
        }
        MotionEvent.ACTION_UP -> {
            helper.editor.resetEdit(helper.editType)
            helper.view.setAlpha(1.0f)
        }
    }
}
