package app.clean

import android.view.View
import gallery.photogallery.pictures.vault.album.databinding.DialogSortByDetailBinding
import gallery.photogallery.pictures.vault.album.dialog.SortSheetDialog

/** A click chosen by [kind] on [target] with [payload]: 6 the sort sheet's fourth sort type. */
class ActionClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            6 -> {
                (target as SortSheetDialog).sortIndex = 4
                SortSheetDialog.setSortSelection(payload as DialogSortByDetailBinding, 4)
            }
        }
    }
}
