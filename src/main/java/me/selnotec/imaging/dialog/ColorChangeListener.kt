package me.selnotec.imaging.dialog

class ColorChangeListener(
    private val callback: (Int, PaletteDialog.Status) -> Unit,
    private val initialColor: Int,
    private val dialog: Gallery1PaletteDialog
) {
    /**
     * selectedColor is set before the callback runs, so the callback can read the new color from
     * the dialog.
     */
    fun onColorChanged(color: Int) {
        dialog.selectedColor = color
        callback(color, PaletteDialog.Status.CHANGE)
    }
}
