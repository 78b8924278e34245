package gallery.photogallery.pictures.vault.album.activity.listActivity

import androidx.recyclerview.widget.RecyclerView

/** Media cells (view type 1) take part in a span change; headers do not. */
class SpanItemMatcher : (RecyclerView.ViewHolder) -> Boolean {
    override fun invoke(holder: RecyclerView.ViewHolder): Boolean = holder.itemViewType == 1
}
