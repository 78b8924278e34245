/*
 * Forwards blur slider input to a BlurImgHelper: each touch start or progress change sets its
 * state flag to whether progress is nonzero, then applies blur at that progress.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import lib.editor.widget.CustomGradientSeekBar

class BlurSeekBarListener(private val helper: BlurImgHelper) :
    CustomGradientSeekBar.OnSeekBarChangeListener {
    override fun onStartTouch(progress: Int) {
        helper.stateFlow.value = progress != 0
        // Touch start passes true as applyBlur's second argument; later progress changes pass
        // false.
        helper.applyBlur(progress, true)
    }

    override fun onStopTouch(progress: Int) = Unit
    override fun onProgressChanged(seeqBar: CustomGradientSeekBar, progress: Int) {
        helper.stateFlow.value = progress != 0
        helper.applyBlur(progress, false)
    }
}
