/*
 * Routes color-picker events to a ColorShowView by scheduling, cancelling or clearing its delayed
 * hide.
 */
package gallery.photogallery.pictures.vault.album.widget.colorpick

class ColorShowListener(
    val view: ColorShowView
) : ColorFunction.ColorChangeListener {

    override fun scheduleHide() {
        with(view) {
            // Removing first leaves at most one pending hide, so repeated calls restart the 1000
            // ms delay.
            removeCallbacks(hideRunnable)
            postDelayed(hideRunnable, 1000L)
        }
    }

    override fun onColorSelected(color: Int) {
        view.apply {
            removeCallbacks(hideRunnable)
            onColorPicked(color)
        }
    }

    override fun cancelHide() {
        view.removeCallbacks(view.hideRunnable)
    }
}
