package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import adapter.ItemAdapter

/**
 * Told when a brush cell of the graffiti panel is checked or unchecked: the cell is redrawn, and a
 * newly checked brush becomes the one the helper draws with.
 */
class CacheConfig(
    private val adapter: ItemAdapter,
    private val editor: GraffitiEditorHelper
) : (Int, Boolean, Boolean) -> Unit {
    override fun invoke(position: Int, checked: Boolean, allChecked: Boolean) {
        adapter.notifyItemChanged(position)
        if (checked) {
            editor.selectedIndex = position
            editor.selectItem(position)
        }
    }
}
