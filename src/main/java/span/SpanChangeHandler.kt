package span

import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.listActivity.SpanItemChecker
import kotlin.jvm.internal.Ref

/**
 * After a pinch changed the grid's span count: remembers it and rebinds the items that depend on it.
 */
class SpanChangeHandler(
    private val recyclerView: RecyclerView,
    private val current: Ref.ObjectRef<Int?>,
    private val listType: MediumListType,
    private val itemChecker: SpanItemChecker,
    private val id: Int
) : (Int) -> Unit {
    override fun invoke(spanCount: Int) {
        current.element = spanCount
        val adapter = recyclerView.adapter ?: return
        for (i in 0 until adapter.itemCount) {
            if (itemChecker.invoke(adapter.getItemViewType(i))) adapter.notifyItemChanged(i)
        }
    }
}
