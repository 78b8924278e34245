/*
 * Reacts to the brush-size slider. Drag start stores a stroke width derived from the progress.
 * Each change writes the progress into the size label and resizes the preview.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import com.ga.editor.basecommon.widget.container.BrushPreviewView

import lib.editor.widget.CustomGradientKt

internal class BrushPreviewSizeListener(
    private val presenter: GraffitiEditorHelper
) : CustomGradientKt.OnProgressChangedListener {
    override fun onDragStart(progress: Int) {
        presenter.updatePreviewPosition(false)
        // The stored width is half of getBrushRadius(progress); for example, a radius of 20 gives
        // a strokeWidth of 10.
        presenter.strokeWidth = presenter.getBrushRadius(progress) / 2
        presenter.notifyStrokeChanged()
    }

    override fun onDragEnd(progress: Int) {
        presenter.mainHandler.removeCallbacks(presenter.dismissTask)
        presenter.updatePreviewPosition(true)
    }

    /**
     * Unlike the opacity and thickness listeners, this sets the preview's mode and radius directly
     * instead of going through updatePreview.
     */
    override fun onProgressChanged(currentProgress: Int) {
        presenter.graffitiPanelBinding.previewSizeText.text = currentProgress.toString()
        val brushPreviewView = presenter.getBrushPreview()
        brushPreviewView.setMode(BrushPreviewView.Mode.STROKE)
        brushPreviewView.setRadius(presenter.getBrushRadius(currentProgress) / 2)
    }
}
