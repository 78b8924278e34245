/*
 * Turns a finished eraser stroke into an undoable history step. After the alpha reset, a stroke
 * that erased something is wrapped in an EraserStep built from the helper's source, target and
 * options, and that step is appended to the helper's history.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import com.lanbetec.addimage.step.EraserStep
import drawing.ErasePath
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import me.selnotec.imaging.view.image.erase.ErasableImageView

class EraserPathListener(
    val helper: EraserHelper
) : ErasableImageView.EraseCallback {

    public override fun onStrokeFinished(eraserPath: ErasePath, isErased: Boolean) {
        CommonHelper.decodeString("", "")
        // The stroke's end put the image's paint back to full alpha: the image's own opacity is drawn again.
        helper.stickEraseView.drawPathListener?.setOnDrawBitmapAlpha(helper.stickEraseView.imgData.imgAlpha)
        // Strokes that erased nothing add no step, but the alpha reset above still runs for them.
        if (isErased) {
            val step = EraserStep(
                helper.stepSource,
                helper.stepTarget,
                helper.stepOptions
            )
            step.drawPathEntries.add(eraserPath)

            val g = helper.getHistory()
            // truncateHistory runs before the append, and updateUndoRedoState runs last so that it
            // sees the added step and the advanced position.
            g.truncateHistory()
            g.steps.add(step)
            g.position++
            g.updateUndoRedoState()
        }
    }
}
