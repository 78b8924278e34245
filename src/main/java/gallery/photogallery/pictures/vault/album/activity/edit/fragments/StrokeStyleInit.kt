/*
 * Registers StrokeStyle rows with an ItemAdapter. A freshly generated view id keys both the type
 * mapping and the EditorItemStrokeStyleBinding class, and a StrokeStyleBinder built from the three
 * values, the fragment and the adapter becomes the bind callback.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import adapter.ItemAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.ViewIdFactory
import gallery.photogallery.pictures.vault.album.activity.edit.IntResultFunction
import gallery.photogallery.pictures.vault.album.databinding.EditorItemStrokeStyleBinding
import java.lang.reflect.Modifier

class StrokeStyleInit(
    val firstValue: Int,
    val secondValue: Int,
    val thirdValue: Int,
    val fragment: CutOutStrokeFragment
) : (ItemAdapter, RecyclerView) -> Unit {

    override fun invoke(adapter: ItemAdapter, recyclerView: RecyclerView) {
        // generateViewId returns a new id on each call, so each invocation registers the type
        // under a new key.
        val viewId = View.generateViewId()
        // Interface item types go to a separate registry
        if (Modifier.isInterface(StrokeStyle::class.java.modifiers)) {
            adapter.addInterfaceType(StrokeStyle::class.java, ViewIdFactory(viewId, 8))
        } else {
            // Maps StrokeStyle to the generated id so the adapter can resolve the layout for these
            // items.
            adapter.typePool.put(StrokeStyle::class.java, IntResultFunction(viewId, 5))
        }
        // Must use the same viewId as the type mapping above, or the adapter cannot find the
        // binding class for StrokeStyle rows.
        adapter.bindingClasses.put(viewId, EditorItemStrokeStyleBinding::class.java)
        // Replaces any onBind callback the adapter already had.
        adapter.onBind = StrokeStyleBinder(firstValue, secondValue, thirdValue, fragment, adapter)
    }
}
