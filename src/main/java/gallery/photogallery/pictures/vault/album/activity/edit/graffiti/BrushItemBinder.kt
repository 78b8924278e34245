package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.ViewIdFactory
import gallery.photogallery.pictures.vault.album.activity.edit.IntResultFunction
import gallery.photogallery.pictures.vault.album.databinding.ItemGraffitiBrushLayoutBinding
import java.lang.reflect.Modifier
import nb.b_2
import app.media.query.SwitchInvoker

class BrushItemBinder(val editor: GraffitiEditorHelper) : (b_2, RecyclerView) -> Unit {
    override fun invoke(adapter: b_2, rv: RecyclerView) {
        adapter.t()
        val viewType = View.generateViewId()
        if (Modifier.isInterface(BrushItem::class.java.modifiers)) {
            adapter.g(BrushItem::class.java, ViewIdFactory(viewType, 9))
        } else {
            adapter.q[BrushItem::class.java] = IntResultFunction(viewType, 6)
        }
        adapter.s[viewType] = ItemGraffitiBrushLayoutBinding::class.java
        adapter.l = SwitchInvoker(13, editor, adapter)
        adapter.o = CacheConfig(adapter, editor)
    }
}
