/*
 * Maps each down, move or up touch on the plate to a saturation and a value, then moves the plate
 * indicator and reports the new colour.
 */
package picker

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import me.selnotec.imaging.view.colorpicker.gallery1.Gallery1ColorPickerView

/** Touches on the colour plate: saturation follows the finger left to right, value bottom to top. */
class BaseGestureDetector(val picker: Gallery1ColorPickerView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.action
        // Other actions, such as cancel, return false, so the touch is not consumed.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return false
        }
        val width = view.measuredWidth.toFloat()
        val height = view.measuredHeight.toFloat()
        // An unmeasured plate consumes the touch but changes nothing, which avoids a division by
        // zero.
        if (width <= 0f || height <= 0f) return true
        val x = event.x.coerceIn(0f, width)
        // Clamping keeps a finger dragged past the plate at its edge, so both fractions stay in
        // 0..1.
        val y = event.y.coerceIn(0f, height)
        Gallery1ColorPickerView.applySaturation(picker, x / width)
        // y grows downward, so the top edge (y 0) passes 1 and the bottom edge passes 0.
        Gallery1ColorPickerView.applyValue(picker, 1f - y / height)
        Gallery1ColorPickerView.updatePlateIndicator(picker)
        picker.listener.onColorChanged(Gallery1ColorPickerView.getCurrentColor(picker))
        return true
    }
}
