package app.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider

/** An item provider of a multi-type list that tells a listener which of its items was clicked. */
abstract class ProviderUtils<T> : BaseItemProvider<T>() {
    var onItemListener: ItemClickListener<T>? = null

    fun interface ItemClickListener<T> {
        fun onItemClick(position: Int, item: T)
    }
}
