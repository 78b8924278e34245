package app.media.query

import android.graphics.RectF
import com.lanbetec.photo.component.retouch.view.ScaleImageView
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import me.selnotec.imaging.dialog.Gallery2PaletteDialog
import me.selnotec.imaging.dialog.PaletteDialog
import me.selnotec.imaging.view.ColorView

// Several one-argument lambdas in one class; kind selects which body runs.
class MultiActionLambda(val kind: Int, val target: Any?, val extra: Any?) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            // The star animation reports the zoom that fits the face box: zoom to it.
            7 -> (target as ScaleImageView).zoomToRect(extra as RectF, p as Float)
            // Each frame of the matrix animation redraws the perspective view.
            8 -> {
                @Suppress("UNCHECKED_CAST")
                (extra as () -> Unit).invoke()
            }
            // The colour-picker button of the graffiti panel opens the palette; the picked
            // colour becomes the brush colour and is shown first in the colour row.
            9 -> {
                val helper = target as GraffitiEditorHelper
                val colorView = extra as ColorView
                val models = colorView.getAdapterModels() ?: return
                Gallery2PaletteDialog(
                    helper.activity, -1, helper.currentColor, models, false, false,
                    { color, status ->
                        if (status != PaletteDialog.Status.CANCEL && color != -1000000) {
                            helper.setColor(color)
                            colorView.applyColor(color)
                            helper.notifyStrokeChanged()
                        }
                    },
                    { null }
                ).show()
            }
            else -> throw UnsupportedOperationException("MultiActionLambda kind $kind")
        }
    }
}
