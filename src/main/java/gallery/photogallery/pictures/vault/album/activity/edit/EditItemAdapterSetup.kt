/*
 * Sets up an ItemAdapter for the editor's tool bar. Every step bean is given one view type,
 * inflated from a single item layout and sized so that a fixed number of tools fill the bar's
 * width. Binding is handed to EditItemBinder.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EditStepBean
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding

/**
 * Sets up the editor's tool bar list: each [EditStepBean] shows as an [EditorItemBinding] bound by
 * [EditItemBinder], and [visibleCount] tools share the bar's width.
 */
class EditItemAdapterSetup(
    private val binding: ActivityEditorBinding,
    private val visibleCount: Float,
    private val coordinator: EditOperateCoordinator
) : Function2<ItemAdapter, RecyclerView, Unit> {

    override fun invoke(adapter: ItemAdapter, recyclerView: RecyclerView) {
        // A freshly generated id is used as the view type, so it cannot collide with other view
        // types registered in the same adapter.
        val itemType = View.generateViewId()
        // Every bean gets the same type, whatever the two arguments.
        adapter.typePool[EditStepBean::class.java] = { _: Any?, _: Any? -> itemType }
        adapter.bindingClasses[itemType] = EditorItemBinding::class.java
        adapter.onCreate = { holder: ItemAdapter.BindingHolder, _: Int ->
            val barWidth = recyclerView.width.takeIf { it > 0 } ?: recyclerView.resources.displayMetrics.widthPixels
            holder.itemView.layoutParams?.let {
                // Before layout the bar's width is 0, so the screen width is used instead; for
                // example, 1080 px with visibleCount 4.5 gives 240 px per item.
                it.width = (barWidth / visibleCount).toInt()
                holder.itemView.layoutParams = it
            }
        }
        adapter.onBind = EditItemBinder(coordinator, binding)
    }
}
