/*
 * Turns stroke seek bar progress into a width, applies it to the selected sticker or to the only
 * sticker, and logs an event once per helper.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import lib.editor.widget.CustomGradientSeekBar

internal class StrokeWidthListener(private val helper: CutOutHelper) :
    CustomGradientSeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: CustomGradientSeekBar?, progress: Int) {
        val strokeWidth = progress * helper.brushSizeScale
        // Progress 0 gives width 0 and is skipped, so the sticker keeps its last width. With
        // brushSizeScale 0.5, progress 10 applies a width of 5.
        if (strokeWidth > 0f) {
            // This is null when no sticker qualifies, and then both updates below are skipped.
            val ids = helper.cutoutManager.editorView().cutOutViewGroup
                ?.getSelectedStickerOrTheOnlyOne()

            ids?.setStrokeWidth(strokeWidth)

            ids?.imgData?.strokeSize = strokeWidth
        }
        // The log runs on the first progress change of any value, even a skipped zero width.
        if (!helper.strokeSizeLogged) {
            helper.logEvent(CommonHelper.decrypt("", ""))
            helper.strokeSizeLogged = true
        }
    }

    override fun onStartTouch(value: Int) {
    }

    override fun onStopTouch(value: Int) {

    }


}
