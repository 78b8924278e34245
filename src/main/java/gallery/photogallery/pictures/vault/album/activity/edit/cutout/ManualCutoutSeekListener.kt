/*
 * Forwards brush-size seek bar changes to the cutout view's paint size, in the same pattern as the
 * feather listener: two calls per event that differ only in the last argument.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import lib.editor.widget.GradientSeekBar

internal class ManualCutoutSeekListener(private val helper: ManualCutoutHelper) :
    GradientSeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: GradientSeekBar?, progress: Int) {
        // Ensure the View exists
        helper.cutoutManager.photoEditorView.cutOutView?.setPaintSize(progress, true, false)
        // The second argument is true here and false in onStopTrackingTouch, so the view receives
        // both the values during the drag and the final one.
        helper.cutoutManager.photoEditorView.cutOutView?.setPaintSize(progress, true, true)
    }

    override fun onStopTrackingTouch(seekBar: GradientSeekBar?, progress: Int) {
        // Ensure the View exists
        helper.cutoutManager.photoEditorView.cutOutView?.setPaintSize(progress, false, false)
        helper.cutoutManager.photoEditorView.cutOutView?.setPaintSize(progress, false, true)
    }
}
