/*
 * Shows a comparison while the control is held. On touch down the erase view draws only the first
 * history step's paths, or none if history is empty. On release it draws all current paths again.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import android.view.MotionEvent
import gallery.photogallery.pictures.vault.album.databinding.EditorEraserPanelBinding

fun EraserHelper.initProgress(event: MotionEvent, binding1: EditorEraserPanelBinding) {
    event.action.let {
        if (it == MotionEvent.ACTION_DOWN) {
            binding1.imageView.alpha = 0.5f
            stickEraseView.setDrawPaths(if (history.steps.isEmpty()) emptyList() else history.steps[0].drawPathEntries)
        } else if (it == MotionEvent.ACTION_UP) {
            binding1.imageView.alpha = 1f
            stickEraseView.setDrawPaths(history.getDrawPaths())
        }
    }
}
