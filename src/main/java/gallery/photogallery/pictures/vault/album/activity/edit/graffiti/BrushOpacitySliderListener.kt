/*
 * Reacts to the graffiti opacity slider. Drag start writes the value into the current stroke's
 * alpha. Each change redraws the brush preview in FILL mode, sized by the thickness slider's
 * current progress.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import analytics.EventTracker
import com.ga.editor.basecommon.widget.container.BrushPreviewView
import app.dispatch.AppUtils
import lib.editor.widget.CustomGradientKt

internal class BrushOpacitySliderListener(
    private val presenter: GraffitiEditorHelper
) : CustomGradientKt.OnProgressChangedListener {
    override fun onDragStart(progress: Int) {
        presenter.updatePreviewPosition(false)
        presenter.currentStroke?.let { stroke ->
            stroke.currentAlpha = progress
        }
        // The flag is set before the event is sent, so draw_opacity is tracked once while
        // AppUtils.isAdLoaded stays true, not on every drag.
        if (!AppUtils.isAdLoaded) {
            AppUtils.isAdLoaded = true
            EventTracker.sendEvent("edit_draw", "draw_opacity")
        }
        presenter.notifyStrokeChanged()
    }

    /**
     * Resets pendingIndex to -1 and cancels any queued dismissTask on mainHandler before calling
     * updatePreviewPosition(true).
     */
    override fun onDragEnd(progress: Int) {
        presenter.pendingIndex = -1
        presenter.mainHandler.removeCallbacks(presenter.dismissTask)
        presenter.updatePreviewPosition(true)
    }

    override fun onProgressChanged(opacity: Int) {
        GraffitiEditorHelper.updatePreview(
            presenter,
            BrushPreviewView.Mode.FILL,
            opacity,
            presenter.graffitiPanelBinding.thicknessSlider.getProgress()
        )
    }
}
