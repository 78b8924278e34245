package spancallback

import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.activity.listActivity.ObjectFactory
import kotlin.jvm.internal.Ref

/**
 * After a pinch changed the home grid's span count: remembers it and rebinds the rows, whose
 * thumbnail size depends on it.
 */
class DetachedItemCallback(
    private val recyclerView: RecyclerView,
    private val id: Int,
    private val current: Ref.ObjectRef<Int?>,
    private val holder: ObjectFactory
) : (Int) -> Unit {
    override fun invoke(spanCount: Int) {
        current.element = spanCount
        val adapter = recyclerView.adapter ?: return
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }
}
