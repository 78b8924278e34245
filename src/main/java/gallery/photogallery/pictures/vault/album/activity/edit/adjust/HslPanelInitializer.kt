package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.databinding.EditorItemHslBinding
import java.lang.reflect.Modifier
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import app.media.query.SwitchFunction
import nb.b_2

class HslPanelInitializer(val helper: HslHelper) :
    (b_2, RecyclerView) -> Unit {

    override fun invoke(
        adapter: b_2,
        recyclerView: RecyclerView
    ) {
        val itemViewType = View.generateViewId()
        // Interface types and concrete classes are registered in different places
        if (Modifier.isInterface(HSlModel::class.java.modifiers)) {
            adapter.g(HSlModel::class.java) { _, _ -> itemViewType }
        } else {
            adapter.q[HSlModel::class.java] = { _, _ -> itemViewType }
        }
        adapter.s[itemViewType] = EditorItemHslBinding::class.java
        adapter.l = SwitchFunction(8, helper, adapter)
    }
}
