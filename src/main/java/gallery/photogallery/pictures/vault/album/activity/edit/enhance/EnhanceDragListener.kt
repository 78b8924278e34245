/*
 * Drives the enhance before/after comparison from a drag. Each move inverts the slider progress
 * into a weight for the dual image and the gradient, mirrors it for both clip layouts, and stores
 * the raw progress on the fragment.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.enhance

import android.view.View
import com.ga.editor.basecommon.widget.DragViewGroup

class EnhanceDragListener(
    private val fragment: EnhanceEffectFragment,
) : DragViewGroup.DragListener {

    override fun onDragStart(view: View) {
        // Do nothing
    }

    override fun onDragMoved(view: View, progress: Float) {
        // Inverts the progress, for example 0.3 gives 0.7, so the before side shrinks as the
        // slider moves.
        val key: Float = 1 - progress
        fragment.binding.dualImageView1.negativeWeight = key
        val gradient = fragment.gradientView
        // Only accept weights inside the valid range
        if (key in 0.0f..1.0f) {
            gradient.progress = key
            // A new shader is built from the new progress, and invalidate then redraws the
            // gradient with it.
            gradient.paint.shader = gradient.createGradient()
            gradient.invalidate()
        }
        // Both clip layouts get the same mirrored weight, so their edges stay aligned.
        val key1: Float = fragment.mirrorPosition(progress)
        fragment.binding.apply {
            clipLayout2.clipWeight = key1
            clipLayout1.clipWeight = key1
        }

        fragment.sliderPosition = progress
    }

    override fun onDragEnd(view: View) {
        // Do nothing
    }
}
