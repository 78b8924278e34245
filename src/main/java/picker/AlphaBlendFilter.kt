/*
 * Each tap calls the picker listener's onCancel, which passes no colour, unlike the confirm
 * button.
 */
package picker

import android.view.View
import me.selnotec.imaging.view.colorpicker.gallery1.Gallery1ColorPickerView

/** The colour picker's cancel button. */
class AlphaBlendFilter(val picker: Gallery1ColorPickerView) : View.OnClickListener {
    override fun onClick(view: View) {
        picker.listener.onCancel()
    }
}
