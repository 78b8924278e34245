package picker

import android.view.View
import android.view.ViewTreeObserver
import me.selnotec.imaging.view.colorpicker.gallery1.Gallery1ColorPickerView

/** Once the picker is laid out, both indicators are placed at the starting colour (sizes are 0 before). */
class CallbackWrapper(val picker: Gallery1ColorPickerView, val owner: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        owner.viewTreeObserver.removeOnGlobalLayoutListener(this)
        Gallery1ColorPickerView.updateHueIndicator(picker)
        Gallery1ColorPickerView.updatePlateIndicator(picker)
    }
}
