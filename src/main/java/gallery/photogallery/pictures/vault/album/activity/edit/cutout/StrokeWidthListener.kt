package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import lib.editor.widget.GradientSeekBar

internal class StrokeWidthListener(private val helper: CutOutHelper) :
    GradientSeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: GradientSeekBar?, progress: Int) {
        val strokeWidth = progress * helper.sliderScale
        if (strokeWidth > 0f) {
            val ids = helper.cutOutManager.photoEditorView.cutOutViewGroup
                ?.getSelectedStickerOrTheOnlyOne()

            ids?.setStrokeWidth(strokeWidth)

            ids?.imgData?.strokeSize = strokeWidth
        }
        if (!helper.dirty) {
            helper.logEvent(CommonHelper.decrypt("", ""))
            helper.dirty = true
        }
    }

    override fun onStopTrackingTouch(seekBar: GradientSeekBar?, progress: Int) {

    }


}
