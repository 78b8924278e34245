package listener

/** The list adapters' item click listener, under the name its Kotlin implementers import. */
typealias OnItemClickListener = com.chad.library.adapter.base.listener.OnItemClickListener
