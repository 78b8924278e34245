/*
 * Handles a click on an app-file row by inverting its FilterState, swapping the check icon to
 * match, and reporting the new state to the holder's adapter.
 */
package phone.cleaner.cache.junk.clean

import android.view.View

import gallery.photogallery.pictures.vault.album.R

import app.selector.FilterState

class JunkAppFileBindClickListener(
    private val sizeSelector: FilterState,
    private val holder: AppFileViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Only a state of exactly 1 counts as checked, so any other value makes this click select
        // the row.
        val checked: Boolean = if (sizeSelector.getCheckedState() == 1) {
            holder.binding.checkIcon.setImageResource(R.drawable.ic_icon_scan_choose_s3)
            false
        } else {
            holder.binding.checkIcon.setImageResource(R.drawable.ic_icon_scan_choose_s1)
            true
        }
        holder.adapter?.updateSelection(view, checked, holder.adapterPosition, holder.groupPosition, holder.childPosition)
    }
}
