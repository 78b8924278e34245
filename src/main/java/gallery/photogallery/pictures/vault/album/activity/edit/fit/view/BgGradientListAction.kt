/*
 * Acts as a two-argument callback for the gradient list. Mode 0 reacts to a row click. Any other
 * mode wires the ItemAdapter: it registers BgGradientItem under a fresh view type, maps that type
 * to ItemBgGradientBinding, and installs a mode-1 BgGradientBinder for binding and a mode-0
 * instance of this class for clicks on R.id.cl. Setup must run first, because it creates the click
 * handler.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.ItemBgGradientBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import adapter.ItemAdapter
import java.lang.reflect.Modifier

// mode 0 handles an item click, any other mode sets up the adapter
class BgGradientListAction(
    private val fragment: BgGradientFragment,
    private val mode: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        when (mode) {
            0 -> {
                val holder = first as ItemAdapter.BindingHolder
                val position = holder.position
                // A click on the current row does nothing. The position is stored before any
                // loading, so a repeat click is ignored even while a download is still running.
                if (position != fragment.currentPosition) {
                    fragment.currentPosition = position
                    val item = holder.item as BgGradientItem
                    // Loaded items only move currentPosition. Unavailable ones start a download on
                    // the main dispatcher, and available ones are applied at once.
                    if (!item.loaded) {
                        if (!item.isAvailable) {
                            fragment.lifecycleScope.launch(Dispatchers.Main) {
                                fragment.downloadResource(item, position)
                            }
                        } else {
                            fragment.applyBlurImage(item, position)
                        }
                    }
                }
            }

            else -> {
                val adapter = first as ItemAdapter
                // This one generated id is the key that links the type pool entry to the binding
                // class.
                val viewType = View.generateViewId()
                // Interface models are registered separately from concrete classes
                if (Modifier.isInterface(BgGradientItem::class.java.modifiers)) {
                    adapter.addInterfaceType(BgGradientItem::class.java) { _, _ -> viewType }
                } else {
                    adapter.typePool[BgGradientItem::class.java] = { _, _ -> viewType }
                }
                adapter.bindingClasses[viewType] = ItemBgGradientBinding::class.java
                adapter.onBind = BgGradientBinder(fragment, 1)
                adapter.onClick(R.id.cl, BgGradientListAction(fragment, 0))
            }
        }
    }
}
