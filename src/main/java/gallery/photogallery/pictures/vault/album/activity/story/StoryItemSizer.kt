/*
 * Sets the root view of each created small story item to the fixed pixel width and height given at
 * construction, so every item gets the same size.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import gallery.photogallery.pictures.vault.album.databinding.StoryResultSmallItemBinding
import adapter.ItemAdapter

class StoryItemSizer(
    private val width: Int,
    private val height: Int
) : Function2<ItemAdapter.BindingHolder, Int, Unit> {
    override fun invoke(holder: ItemAdapter.BindingHolder, position: Int) {
        (holder.binding as StoryResultSmallItemBinding).rootView.apply {
            layoutParams.width = this@StoryItemSizer.width
            layoutParams.height = this@StoryItemSizer.height
        }
    }
}
