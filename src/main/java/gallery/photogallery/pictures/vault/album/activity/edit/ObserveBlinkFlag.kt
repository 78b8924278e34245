/*
 * Listens to the depth manager's result events. On each true event it logs, then sets the adjust
 * preview's blink mode from its depth option: front blinks the foreground, back blinks the
 * background, and any other option gives none.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.view.depth.DepthBlinkView
import kotlinx.coroutines.flow.collectLatest
import logging.Logger

internal suspend fun AdjustRVHelper.observeBlinkFlag() {
    this.depthManager?.resultEventsReadOnly?.collectLatest {
        // False events are ignored, so whatever blink mode was set earlier stays in place.
        if (it) {
            val editor = photoEditor.realPhotoEditor()
            Logger.debug("RealPhotoEditor", "showDepthAnimation")
            val adjustPreview = editor.editorView.adjustPreview
            // Without an adjust preview, a true event only produces the log line.
            if (adjustPreview != null) {
                // Blink the part of the image that the current depth option affects
                val mode = when (adjustPreview.depthTypeOptions) {
                    DepthTypeOptions.FRONT -> DepthBlinkView.BlinkMode.FOREGROUND
                    DepthTypeOptions.BACK -> DepthBlinkView.BlinkMode.BACKGROUND
                    else -> DepthBlinkView.BlinkMode.NONE
                }
                adjustPreview.blinkView.setBlinkMode(mode)
            }
        }
    }
}
