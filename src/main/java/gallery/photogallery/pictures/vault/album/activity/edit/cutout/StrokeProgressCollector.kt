/*
 * Mirrors each emitted value onto the editor seek bar by dividing it by sliderScale and
 * truncating, so 7.5 over 1.5 gives 5.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

internal class StrokeProgressCollector(
    private val helper: CutOutHelper
) {
    fun onStroke(it: W5.e_2) {
        helper.editorBinding.seekBar.progress = (it.b / helper.sliderScale).toInt()
    }
}
