package gallery.photogallery.pictures.vault.album.dialog

import android.view.View

/** Clicks on a dialog's bound views; [kind] 1: the number picker's cancel closes it and tells its owner. */
class BindingClickListener(private val kind: Int, private val binding: Any?, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val picker = target as NumberPickerDialog
                picker.hidden = true
                picker.dialog?.dismiss()
                picker.config.onCancel?.invoke()
            }
            else -> throw IllegalStateException("no binding click of kind $kind")
        }
    }
}
