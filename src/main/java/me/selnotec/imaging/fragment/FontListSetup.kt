/*
 * Registers the font row type on the ItemAdapter; SubFontFragment passes it to initBindingAdapter.
 * A freshly generated view id serves as the row's layout key. FontInfo is mapped to that key, the
 * key is mapped to ItemImgFontBinding, and the bind handler receives the category key, the
 * fragment and the font list.
 */
package me.selnotec.imaging.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.query.FunctionAdapter
import app.sticker.overlay.ConstantAction
import gallery.photogallery.pictures.vault.album.activity.edit.TwoArgCallback
import me.selnotec.imaging.databinding.ItemImgFontBinding
import me.selnotec.imaging.utils.FontInfo
import adapter.ItemAdapter
import java.lang.reflect.Modifier

class FontListSetup(
    val owner: SubFontFragment,
    val fontKey: String,
    val fontList: List<FontInfo>
) : (ItemAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: ItemAdapter, recyclerView: RecyclerView) {
            // The fragment keeps the adapter so that DownloadCallback.onSuccess can refresh the
            // whole list.
            owner.adapter = adapter
            // generateViewId returns a new id on each call, so every setup gets its own layout
            // key.
            val layoutId = View.generateViewId()
            // Register the font item layout; interface models go through the interface type table
            if (Modifier.isInterface(FontInfo::class.java.modifiers)) {
                adapter.addInterfaceType(FontInfo::class.java, TwoArgCallback(layoutId, 7))
            } else {
                adapter.typePool[FontInfo::class.java] = ConstantAction(layoutId, 9)
            }
            adapter.bindingTypes[layoutId] = ItemImgFontBinding::class.java
            adapter.onBind = FunctionAdapter(fontKey, 3, owner, fontList)
    }
}
