/*
 * Maps each down, move or up touch on the hue bar to a hue, passes it to the picker and its plate,
 * then moves the hue indicator and reports the colour.
 */
package picker

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import me.selnotec.imaging.view.colorpicker.gallery1.Gallery1ColorPickerView

/** Touches on the hue bar: the hue follows the finger across the bar's width (0 to 360). */
class CacheEntry(val picker: Gallery1ColorPickerView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.action
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return false
        }
        val width = view.measuredWidth.toFloat()
        // An unmeasured bar consumes the touch without change, avoiding a division by zero.
        if (width <= 0f) return true
        val x = event.x.coerceIn(0f, width)
        // For example, x 150 on a 300-pixel bar gives hue 180, and the right edge gives 360.
        val hue = 360f * x / width
        Gallery1ColorPickerView.applyHue(picker, hue)
        picker.colorPlate.setHue(hue)
        Gallery1ColorPickerView.updateHueIndicator(picker)
        picker.listener.onColorChanged(Gallery1ColorPickerView.getCurrentColor(picker))
        return true
    }
}
