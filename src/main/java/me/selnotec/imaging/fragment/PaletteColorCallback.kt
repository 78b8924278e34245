/*
 * Handles palette dialog updates for a ColorFragment. CHANGE previews the picked value. CONFIRM
 * also focuses it in the swatch row. Any other status restores the colour captured when this
 * callback was created. For example, picking 0xFF0000 and then cancelling reapplies the original
 * colour.
 */
package me.selnotec.imaging.fragment

import me.selnotec.imaging.dialog.PaletteDialog

class PaletteColorCallback(private val fragment: ColorFragment, private val color: Int) :
    (Int, PaletteDialog.Status) -> Unit {
    override fun invoke(value: Int, status: PaletteDialog.Status) {
        when (status) {
            PaletteDialog.Status.CHANGE -> {
                fragment.viewModel.selectedColor.value = value
                fragment.applyColor(value)
            }

            PaletteDialog.Status.CONFIRM -> {
                fragment.viewModel.selectedColor.value = value
                fragment.applyColor(value)
                fragment.binding.colorView.focusColor(value)
            }

            else -> {
                fragment.viewModel.selectedColor.value = color
                fragment.applyColor(color)
            }
        }
    }
}
