package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.graphics.Rect
import app.editor.history.BrushStroke
import com.lanbetec.photoeditor.graffiti.LineBrushStyle

internal class GraffitiEditorHolder(
    private val presenter: GraffitiEditorHelper
) {
    /** Records a finished stroke under the style it was drawn with (the eraser in erase mode). */
    fun onStrokeFinished(tool: brush.Brush.Stroke, alpha: Int, bounds: Rect) {
        val item = presenter.currentStroke
        val style = if (!presenter.isDrawEnabled) LineBrushStyle.ERASER
        else item?.styleSetting ?: item?.brushStyle ?: LineBrushStyle.ROUND
        presenter.pendingRequests.add(BrushStroke(tool, style, alpha, bounds))
    }
}
