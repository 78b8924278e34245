/*
 * Click handler that undoes the last eraser step in the continue scope and then redraws the erase
 * view with the paths that remain in history.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import android.view.View
import com.lanbetec.addimage.step.EraserStep

class EraserUndoClickListener(
    private val helper: EraserHelper,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        helper.runInContinueScope {
            // The cast throws if undo returns anything other than an EraserStep.
            val step = helper.history.undo() as EraserStep
            helper.stickEraseView.setDrawPaths(helper.history.getDrawPaths())
        }
    }
}
