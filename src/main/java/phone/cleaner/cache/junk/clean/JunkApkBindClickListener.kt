/*
 * Handles a click on an APK row by inverting the FileItem's checked state, swapping the row icon
 * to match, and reporting the new state to the holder's adapter.
 */
package phone.cleaner.cache.junk.clean

import android.view.View

import gallery.photogallery.pictures.vault.album.R

import app.selector.FileItem

class JunkApkBindClickListener(
    private val sizeSelector: FileItem,
    private val holder: ApkViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        val checked: Boolean = if (sizeSelector.isChecked) {
            holder.binding.iconImage.setImageResource(R.drawable.ic_icon_scan_choose_s3)
            false
        } else {
            holder.binding.iconImage.setImageResource(R.drawable.ic_icon_scan_choose_s1)
            true
        }
        // If adapter is null, only the icon changes.
        holder.adapter?.updateSelection(view, checked, holder.adapterPosition, holder.groupPosition, holder.childPosition)
    }
}
