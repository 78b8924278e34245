package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import analytics.EventTracker
import com.ga.editor.basecommon.widget.container.BrushPreviewView
import app.dispatch.AppUtils
import lib.editor.widget.CustomGradientKt

internal class BrushThicknessSliderListener(
    private val presenter: GraffitiEditorHelper
) : CustomGradientKt.OnProgressChangedListener {
    override fun onDragStart(progress: Int) {
        presenter.updatePreviewPosition(alpha = false)
        presenter.currentStroke?.let { stroke ->
            stroke.currentProgress = progress
        }
        if (!AppUtils.isFirstLaunch) {
            AppUtils.isFirstLaunch = true
            EventTracker.sendEvent("edit_draw", "draw_size")
        }
        presenter.notifyStrokeChanged()
    }

    override fun onDragEnd(progress: Int) {
        presenter.pendingIndex = -1
        presenter.mainHandler.removeCallbacks(presenter.dismissTask)
        presenter.updatePreviewPosition(alpha = true)
    }

    override fun onProgressChanged(progress: Int) {
        presenter.updatePreview(
            BrushPreviewView.Mode.STROKE,
            presenter.graffitiPanelBinding.binding.progress,
            progress
        )
    }
}
