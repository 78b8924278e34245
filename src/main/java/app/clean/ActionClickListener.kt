package app.clean

import android.view.View
import gallery.photogallery.pictures.vault.album.databinding.DialogSortByDetailBinding
import gallery.photogallery.pictures.vault.album.dialog.SlideshowSettingDialog
import gallery.photogallery.pictures.vault.album.dialog.SortSheetDialog
import prefs.PreferenceStore

/** A click chosen by [kind] on [target] with [payload]: 5 the slideshow dialog's start, 6 the sort sheet's fourth sort type. */
class ActionClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                // The slideshow settings' confirm: the interval typed (1-10 s) is kept, then the slideshow starts
                val dialog = target as SlideshowSettingDialog
                dialog.binding.imageView10.text.toString().toIntOrNull()?.let { PreferenceStore.put(it, "slideshow_interval") }
                dialog.dialog?.dismiss()
                (payload as SlideshowSettingDialog.SlideshowActionListener).onConfirm()
            }
            6 -> {
                (target as SortSheetDialog).sortIndex = 4
                SortSheetDialog.setSortSelection(payload as DialogSortByDetailBinding, 4)
            }
        }
    }
}
