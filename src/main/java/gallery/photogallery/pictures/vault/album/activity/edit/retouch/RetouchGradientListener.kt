/*
 * Passes events from the custom gradient slider to RetouchHelper.handleSeekBarProgressChanged. A
 * drag start only forwards the value, while each progress change first stores it on the selected
 * item, if there is one. Drag end is ignored.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import lib.editor.widget.CustomGradientKt

class RetouchGradientListener(private val helper: RetouchHelper) :
    CustomGradientKt.OnProgressChangedListener {
    override fun onDragStart(progress: Int) {
        RetouchHelper.handleSeekBarProgressChanged(helper, progress)
    }

    override fun onDragEnd(progress: Int) {

    }

    override fun onProgressChanged(progress: Int) {
        helper.selectedItem?.progress = progress
        RetouchHelper.handleSeekBarProgressChanged(helper, progress)
    }
}
