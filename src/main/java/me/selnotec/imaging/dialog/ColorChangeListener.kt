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

    /** The picker's cancel button: the sheet is cancelled, which reports CANCEL through its cancel listener. */
    fun onCancel() {
        dialog.cancel()
    }

    /** The picker's confirm button: the picked colour is reported with CONFIRM and the sheet closes. */
    fun onConfirm(color: Int) {
        dialog.selectedColor = color
        callback(color, PaletteDialog.Status.CONFIRM)
        dialog.dismiss()
    }
}
