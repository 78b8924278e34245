package gallery.photogallery.pictures.vault.album.dialog

import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView

/**
 * The feedback dialog's two small callbacks: (dialog, scroll view) follows the keyboard and scrolls
 * the form down while it shows, so the input stays visible; (input, dialog) closes the dialog.
 */
class AdjustItem(private val first: Any, private val second: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (first is UnlockResultFolderDialog2) {
            val scrollView = second as NestedScrollView
            if (first.isAdded && value == true) {
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            }
        } else {
            (first as EditText).clearFocus()
            (second as UnlockResultFolderDialog2).dialog?.cancel()
        }
    }
}
