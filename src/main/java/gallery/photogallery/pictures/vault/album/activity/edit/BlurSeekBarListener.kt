package gallery.photogallery.pictures.vault.album.activity.edit

import lib.editor.widget.CustomGradientSeekBar

class BlurSeekBarListener(private val helper: BlurImgHelper) :
    CustomGradientSeekBar.OnSeekBarChangeListener {
    override fun onProgressStart(progress: Int) {
        helper.showReset.value = progress != 0
        helper.applyBlur(progress, true)
    }

    override fun onProgressMove(progress: Int) = Unit
    override fun onProgressEnd(seeqBar: CustomGradientSeekBar, progress: Int) {
        helper.showReset.value = progress != 0
        helper.applyBlur(progress, false)
    }
}
