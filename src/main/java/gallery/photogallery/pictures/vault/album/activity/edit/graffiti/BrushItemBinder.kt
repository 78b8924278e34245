/*
 * Registers BrushItem as a list item type on an ItemAdapter. It prepares the adapter, takes a
 * fresh view id as the view type, and links that id to the brush item layout binding. It then
 * installs bind and checked callbacks that share the same editor and adapter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.ViewIdFactory
import gallery.photogallery.pictures.vault.album.activity.edit.IntResultFunction
import gallery.photogallery.pictures.vault.album.databinding.ItemGraffitiBrushLayoutBinding
import java.lang.reflect.Modifier
import adapter.ItemAdapter
import app.media.query.SwitchInvoker

class BrushItemBinder(val editor: GraffitiEditorHelper) : (ItemAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: ItemAdapter, rv: RecyclerView) {
        adapter.setup()
        // generateViewId returns an id that does not clash with resource-generated ids.
        val viewType = View.generateViewId()
        if (Modifier.isInterface(BrushItem::class.java.modifiers)) {
            adapter.addInterfaceType(BrushItem::class.java, ViewIdFactory(viewType, 9))
        } else {
            adapter.typePool[BrushItem::class.java] = IntResultFunction(viewType, 6)
        }
        adapter.bindingClasses[viewType] = ItemGraffitiBrushLayoutBinding::class.java
        adapter.onBind = SwitchInvoker(13, editor, adapter)
        adapter.onChecked = CacheConfig(adapter, editor)
    }
}
