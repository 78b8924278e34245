/*
 * Callable with a Context that finds the row at position in the adapter's RecyclerView and passes
 * selectedIndex to that row's loading indicator through showProgress.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.content.Context
import adapter.ItemAdapter as BindingAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.LookupInitHelper.LookupBinderAdapter
import gallery.photogallery.pictures.vault.album.databinding.EditorItemLookupBinding

class LookupSelectionUpdater(
    private val adapter: LookupBinderAdapter,
    private val position: Int,
    private val selectedIndex: Int
) : (Context) -> Unit {

    override fun invoke(context: Context) {
        // If the RecyclerView is missing, the holder is not a BindingHolder or its binding is not
        // an EditorItemLookupBinding, the safe-call chain yields null and nothing is shown.
        val viewHolder = adapter.recyclerView?.O(position)
        val bindingHolder = viewHolder as? BindingAdapter.BindingHolder
        val binding = bindingHolder?.binding as? EditorItemLookupBinding
        binding?.let {
            it.loadingIndicator.showProgress(selectedIndex)
        }
    }
}
