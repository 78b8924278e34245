/*
 * Handles seekbar touches: a press dims imageView1, reloads the image and calls
 * computeAdjustOnly(true), and a release calls it again with iconView1's selected tag, exports
 * asynchronously and restores full opacity.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.MotionEvent
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun FixRangeRVHelper.onSeekbarTouch(event: MotionEvent) = when(event.action) {
    MotionEvent.ACTION_DOWN -> {
        // hasTouched is cleared on the first press, so the analytics event is logged once.
        if (hasTouched){
            hasTouched = false
            AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
        }
        binding.imageView1.alpha = 0.5f
        editorSession.loadImage()
        editorSession.editor.computeAdjustOnly(true)
    }
    MotionEvent.ACTION_UP -> {
        editorSession.editor.computeAdjustOnly(binding.iconView1.isSelectedTag())
        editorSession.exportAsync()
        binding.imageView1.alpha = 1f
    }
    else -> {}
}
