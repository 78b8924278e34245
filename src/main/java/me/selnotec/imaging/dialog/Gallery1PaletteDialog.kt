/*
 * Bottom-sheet colour picker that reports picks to callback. The picker's ColorChangeListener
 * updates selectedColor and reports CHANGE or CONFIRM, while a back press marks the sheet inactive
 * and reports -1 with CANCEL.
 */
package me.selnotec.imaging.dialog

import android.content.Context

import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog

import editor.listeners.CancelListener

import me.selnotec.imaging.databinding.DialogPaletteGallery1Binding

class Gallery1PaletteDialog constructor(
    context: Context,
    initialColor: Int,
    val callback: (Int, PaletteDialog.Status) -> Unit
) : BaseBottomSheetHideNavigationDialog<DialogPaletteGallery1Binding>(context) {
    var active = true
    var selectedColor: Int = initialColor

    init {
        setCanceledOnTouchOutside(true)
        with(binding.colorPicker) {
            init(initialColor, ColorChangeListener(callback, initialColor, this@Gallery1PaletteDialog))
        }
        setOnCancelListener(CancelListener(this, callback))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        active = false
        callback(-1, PaletteDialog.Status.CANCEL)
    }

    override fun onStart() {
        super.onStart()
        // Writing the modified attributes back through window.attributes is what applies the zero
        // dim, so the screen behind the sheet stays undimmed.
        window?.attributes?.apply {
            dimAmount = 0f
        }.also {
            window?.attributes = it
        }
    }
}
