/*
 * Acts once, after the next layout of the view it is attached to. If the preview is smaller than
 * the ratio view along the axis that matches direction, it centers the ratio view and lays out its
 * inner view again.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.view.Gravity
import android.view.View
import com.lanbetec.photo.puzzle.Line
import com.lanbetec.photo.puzzle.RatioPuzzleView

class CollageLayoutListener(
    val direction: Line.Direction,
    val previewView: RatioPuzzleView,
    val layout: CollageLayout
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes it one-shot, so later layout passes, including any caused by
        // the relayout below, do not run it again.
        v.removeOnLayoutChangeListener(this)
        // HORIZONTAL compares heights and VERTICAL compares widths; any other direction always
        // returns. For example, HORIZONTAL with a preview height of 800 and a ratio view height of
        // 900 continues on and recenters.
        if ((direction != Line.Direction.HORIZONTAL || previewView.measuredHeight >= layout.editBinding.ratioView.measuredHeight) && (direction != Line.Direction.VERTICAL || previewView.measuredWidth >= layout.editBinding.ratioView.measuredWidth)) {
            return
        }
        layout.editBinding.ratioView.setGravity(Gravity.CENTER)
        layout.editBinding.ratioView.innerView.relayout()
    }
}
