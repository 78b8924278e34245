/*
 * Forwards feather seek bar changes to the cutout view's hardness and does nothing when that view
 * is null.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import lib.editor.widget.GradientSeekBar

internal class ManualCutoutFeatherListener(private val helper: ManualCutoutHelper) :
    GradientSeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: GradientSeekBar?, progress: Int) {
        // Each event is applied twice, once with each value of the third argument. The second
        // argument is true while the thumb moves and false when tracking stops.
        helper.cutoutManager.photoEditorView.cutOutView?.setHardness(progress, true, false)
        helper.cutoutManager.photoEditorView.cutOutView?.setHardness(progress, true, true)
    }

    override fun onStopTrackingTouch(seekBar: GradientSeekBar?, progress: Int) {
        helper.cutoutManager.photoEditorView.cutOutView?.setHardness(progress, false, false)
        helper.cutoutManager.photoEditorView.cutOutView?.setHardness(progress, false, true)
    }
}
