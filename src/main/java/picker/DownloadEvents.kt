package picker

import android.view.View
import me.selnotec.imaging.view.colorpicker.gallery1.Gallery1ColorPickerView

/** The colour picker's confirm button: the colour shown is the one picked. */
class DownloadEvents(val picker: Gallery1ColorPickerView) : View.OnClickListener {
    override fun onClick(view: View) {
        picker.listener.onConfirm(Gallery1ColorPickerView.getCurrentColor(picker))
    }
}
