/*
 * Registers one item type on an ItemAdapter. Type 0 sets up the blur background list of BgBlurItem
 * rows, and any other type sets up the ratio list of LookupFilterItem rows. Each branch generates
 * a fresh view id as the item type and registers the item class through the interface path or the
 * type pool. It then maps that id to a binding class and installs the bind handlers.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import adapter.ItemAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.ViewHolderFactoryAlt
import app.click.ViewIdFactory
import app.media.query.SwitchInvoker
import app.sticker.overlay.ActionHandler
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.IntResultFunction
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem
import gallery.photogallery.pictures.vault.album.databinding.EditorItemCropBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemBgBlurBinding
import java.lang.reflect.Modifier

class RecyclerSetupAction(private val target: Any, private val type: Int) :
    Function2<ItemAdapter, RecyclerView, Unit> {

    override fun invoke(adapter: ItemAdapter, recyclerView: RecyclerView) {
        when (type) {
            0 -> {
                // A generated id serves as the item type; it is mapped to the item's binding class.
                val itemType = View.generateViewId()
                // BgBlurItem is a data class, not an interface, so this check sends it to the
                // typePool branch.
                if (Modifier.isInterface(BgBlurItem::class.java.modifiers)) {
                    adapter.addInterfaceType(BgBlurItem::class.java, ViewIdFactory(itemType, 4))
                } else {
                    adapter.typePool.put(BgBlurItem::class.java, IntResultFunction(itemType, 3))
                }
                // Ties the generated type to ItemBgBlurBinding, the class BgBlurActionHandler
                // casts holder.binding to.
                adapter.bindingClasses.put(itemType, ItemBgBlurBinding::class.java)
                val fragment = target as BgBlurFragment
                // Type 1 selects BgBlurActionHandler's row-binding branch.
                adapter.onBind = BgBlurActionHandler(fragment, 1)
                adapter.onPayload = ActionHandler(fragment, 2)
                // Clicks on the view with id card go to BgPatternClickAction.
                adapter.onClick(intArrayOf(R.id.card), BgPatternClickAction(fragment, 1))
            }
            else -> {
                // A new id is generated on every call, so each setup registers a different item
                // type number.
                val itemType = View.generateViewId()
                if (Modifier.isInterface(LookupFilterItem::class.java.modifiers)) {
                    adapter.addInterfaceType(LookupFilterItem::class.java, ViewHolderFactoryAlt(itemType, 8))
                } else {
                    adapter.typePool.put(LookupFilterItem::class.java, ViewIdFactory(itemType, 7))
                }
                adapter.bindingClasses.put(itemType, EditorItemCropBinding::class.java)
                // Ratio rows are bound by SwitchInvoker with the RatioSelectedView and the
                // adapter. This branch sets no payload or click handler.
                adapter.onBind = SwitchInvoker(12, target as RatioSelectedView, adapter)
            }
        }
    }
}
