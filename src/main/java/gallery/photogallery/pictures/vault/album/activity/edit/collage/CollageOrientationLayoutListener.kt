package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.view.View
import com.lanbetec.photo.puzzle.Line
import com.lanbetec.photo.puzzle.RatioPuzzleView

/**
 * Waits for the puzzle view's first layout after it switched to a strip in [orientation], then
 * resets the zoom/pan state so the strip starts at its first piece. It removes itself once done.
 */
class CollageOrientationLayoutListener(
    val orientation: Line.Direction,
    val puzzle: RatioPuzzleView,
    val layout: CollageLayout,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (view.width <= 0 || view.height <= 0) return
        puzzle.removeOnLayoutChangeListener(this)
        layout.editBinding.gestureLayout.controller.resetState()
    }
}
