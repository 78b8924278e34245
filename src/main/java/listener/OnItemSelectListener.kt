package listener

/** The list adapters' item-child click listener, under the name its Kotlin implementers import. */
typealias OnItemSelectListener = com.chad.library.adapter.base.listener.OnItemChildClickListener
