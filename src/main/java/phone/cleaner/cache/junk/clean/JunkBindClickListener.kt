/*
 * Handles a click on a junk item row by inverting its FilterState, swapping the icon to match, and
 * reporting the new state through the holder's callback.
 */
package phone.cleaner.cache.junk.clean

import android.view.View

import gallery.photogallery.pictures.vault.album.R

import app.selector.FilterState

class JunkBindClickListener(
    private val sizeSelector: FilterState,
    private val holder: JunkItemViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        val checked: Boolean = if (sizeSelector.getCheckedState() == 1) {
            holder.binding.iconImage.setImageResource(R.drawable.ic_icon_scan_choose_s3)
            false
        } else {
            holder.binding.iconImage.setImageResource(R.drawable.ic_icon_scan_choose_s1)
            true
        }
        // With a null callback only the icon changes and the selection is not reported.
        holder.callback?.updateSelection(view, checked, holder.adapterPosition, holder.groupPosition, holder.childPosition)
    }
}
