package strokes

import android.graphics.Rect
import com.ga.editor.basecommon.widget.graffiti.GraffitiView
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHolder

/** Passes each finished graffiti stroke to the editor panel, which records it for undo. */
internal class StrokeListenerAdapter(private val holder: GraffitiEditorHolder) : GraffitiView.GraffitiStrokeListener {
    override fun onStrokeFinished(tool: brush.Brush.Stroke, alpha: Int, bounds: Rect) {
        holder.onStrokeFinished(tool, alpha, bounds)
    }
}
