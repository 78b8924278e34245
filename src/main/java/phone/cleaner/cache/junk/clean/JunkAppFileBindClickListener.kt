package phone.cleaner.cache.junk.clean

import android.view.View

import gallery.photogallery.pictures.vault.album.R

import uibean.JunkItem

/**
 * Click handler for an app-file row's checkbox: it flips the selection and reports it, leaving the
 * item to the listener.
 */
class JunkAppFileBindClickListener(
    private val sizeSelector: JunkItem,
    private val holder: JunkAppFileViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Only state 1 counts as selected, so any other state reports checked and shows the s1
        // icon.
        val checked: Boolean = if (sizeSelector.state() == 1) {
            holder.binding.ivCheck.setImageResource(R.drawable.ic_icon_scan_choose_s3)
            false
        } else {
            holder.binding.ivCheck.setImageResource(R.drawable.ic_icon_scan_choose_s1)
            true
        }
        holder.listener?.onSizeSelected(view, checked, holder.adapterPosition, holder.group, holder.item)
    }
}
