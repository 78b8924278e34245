package storage

import phone.cleaner.cache.junk.common.JunkItem

/** Where a junk scan puts each item it finds, by key. */
interface ListStorage {
    fun onJunkScanned(key: String, junkItem: JunkItem)

    fun get(key: String): JunkItem?
}
