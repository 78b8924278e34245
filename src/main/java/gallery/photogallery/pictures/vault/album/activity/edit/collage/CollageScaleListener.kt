/*
 * Keeps the collage drawing in step with the gesture state. On each change or reset, it copies the
 * state into layout.matrix and the gesture helper, scales the area line width by the inverse of
 * the clamped zoom, and maps the puzzle view's bounds through the matrix to get its display rect.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State

/**
 * CollageScaleListener is responsible for scaling the puzzle layouts.
 */
class CollageScaleListener(val layout: CollageLayout) : GestureController.OnStateChangeListener {
    /**
     * A reset goes through the same path as a change, using only the new state.
     */
    override fun onStateReset(oldState: State, newState: State) = onStateChanged(newState)

    override fun onStateChanged(controller: State) {
        val matrix = layout.matrix
        controller.get(matrix)
        layout.gestureHelper.set(controller)

        val scale = controller.zoom
        // Despite its name, maxScale holds the zoom clamped to [minScale, maxScale]. With
        // lineWidth 6, zoom 2 gives width 3, and lineWidth 5 at zoom 2 gives 2, because toInt
        // truncates.
        var maxScale = scale
        if (scale < layout.minScale) {
            maxScale = layout.minScale
        } else if (scale > layout.maxScale) {
            maxScale = layout.maxScale
        }
        layout.setAreaLineWidth((layout.lineWidth.toFloat() / maxScale).toInt())

        layout.editBinding.puzzleView.apply {
            displayMatrix.set(matrix)
            // displayRect must be reset to viewBounds before mapRect, since mapRect transforms it
            // in place and would otherwise compound earlier matrices.
            displayRect.set(viewBounds)
            matrix.mapRect(displayRect)
        }
    }
}
