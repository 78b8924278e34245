/*
 * Sets the eraser panel's undo and redo controls from a history step state. Controls that cannot
 * act are disabled and dimmed, and when neither action is possible all three controls are hidden.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import com.lanbetec.photoeditor.step.StepState
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible

fun EraserHelper.applyStepState(state: StepState) {
    binding.apply {
            // This view shows only while an undo is possible.
            imageView.setVisibleOrInvisible(state.undo)
            imageView1.isEnabled = state.redo
            imageView2.isEnabled = state.undo

            // A disabled control is drawn at half alpha; for example, undo true and redo false
            // gives imageView2 1.0 and imageView1 0.5.
            imageView1.alpha = if (state.redo) 1.0f else 0.5f
            imageView2.alpha = if (state.undo) 1.0f else 0.5f

            if (!state.redo && !state.undo) {
                imageView1.setInvisible()
                imageView2.setInvisible()
                imageView.setInvisible()
            } else {
                // The container is only made visible here and is never hidden by this function.
                relativeContainer.setVisible()
                imageView1.setVisible()
                imageView2.setVisible()
            }
        }
}
