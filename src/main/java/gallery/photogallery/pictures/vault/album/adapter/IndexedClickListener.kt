package gallery.photogallery.pictures.vault.album.adapter

import android.view.View
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog

/** Clicks that act on an index or a count; [kind] 9: the number picker's "+" raises its value by one. */
class IndexedClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            9 -> {
                val picker = target as NumberPickerDialog
                picker.currentValue++
                picker.updateValueText()
            }
            else -> throw IllegalStateException("no indexed click of kind $kind")
        }
    }
}
