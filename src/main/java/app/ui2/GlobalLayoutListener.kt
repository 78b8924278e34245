package app.ui2

import android.view.ViewTreeObserver
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin
import me.selnotec.imaging.view.colorpicker.ColorPickerView

/** Once the picker is laid out, its thumbs move to the colour it holds; then it stops listening. */
class GlobalLayoutListener(
    private val picker: ColorPickerKotlin,
    private val view: ColorPickerView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.hueBar.measuredWidth == 0) return
        view.updateHueThumb()
        view.updatePlateThumb()
        picker.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
