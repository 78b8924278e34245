package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.scanmodel.SimilarGroup

/** Diff of two similar-photo group lists: a group is the same when its first photo is; its content when all its photos are. */
class DiffCallback(private val oldList: List<*>?, private val newList: List<*>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        paths(oldList!![oldItemPosition]).firstOrNull() == paths(newList!![newItemPosition]).firstOrNull()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        paths(oldList!![oldItemPosition]) == paths(newList!![newItemPosition])

    private fun paths(group: Any?): List<String?> = (group as SimilarGroup?)?.items?.map { it.path }.orEmpty()
}
