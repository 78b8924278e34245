/*
 * Handles the press-to-compare touch. ACTION_DOWN dims the compare view and calls fetchState on
 * the editor. ACTION_UP calls export and restores full alpha.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.MotionEvent
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun AdjustRVHelper.initSeekbarViewTouch(event: MotionEvent) {
    if (event.action == MotionEvent.ACTION_DOWN) {
        // The hint flag is cleared on the first press, so the analytics event fires once until the
        // flag is set again.
        if (isShowCompareHint) {
            isShowCompareHint = false
            if (isSingleMode) {
                AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            } else if (!isComposeAdjust()){
                AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            }
        }
        compareView.alpha = 0.5f
        photoEditor.fetchState()
    } else if (event.action == MotionEvent.ACTION_UP) {
        photoEditor.export()
        compareView.alpha = 1f
    }
}
