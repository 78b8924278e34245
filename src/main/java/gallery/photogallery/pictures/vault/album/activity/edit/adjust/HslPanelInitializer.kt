/*
 * Registers HSlModel items on the given adapter under a freshly generated view type. It then binds
 * that type to EditorItemHslBinding and sets onBind to a SwitchFunction that holds the helper and
 * the adapter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.databinding.EditorItemHslBinding
import java.lang.reflect.Modifier
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import app.media.query.SwitchFunction
import adapter.ItemAdapter

class HslPanelInitializer(val helper: HslHelper) :
    (ItemAdapter, RecyclerView) -> Unit {

    override fun invoke(
        adapter: ItemAdapter,
        recyclerView: RecyclerView
    ) {
        // Each call generates a new id, so every invocation registers HSlModel under a different
        // view type.
        val itemViewType = View.generateViewId()
        // Interface types and concrete classes are registered in different places
        if (Modifier.isInterface(HSlModel::class.java.modifiers)) {
            adapter.addInterfaceType(HSlModel::class.java) { _, _ -> itemViewType }
        } else {
            adapter.typePool[HSlModel::class.java] = { _, _ -> itemViewType }
        }
        adapter.bindingClasses[itemViewType] = EditorItemHslBinding::class.java
        adapter.onBind = SwitchFunction(8, helper, adapter)
    }
}
