/*
 * Keeps enhance bitmaps in a process-wide map whose keys are a caller prefix plus an _og, _bs or
 * _ur suffix, with an ImageMemoryCache as a second store. putOriginal writes an original to both
 * stores, and lookups read the map first. removeByPrefix drops every entry whose key starts with a
 * prefix from the map and from the memory cache's strong and soft parts.
 */
package com.lanbetec.photoeditor.enhance

import android.graphics.Bitmap
import com.lanbetec.photoeditor.cache.ImageMemoryCache

/**
 * 全局 Bitmap 缓存。
 *
 * 双层缓存：LinkedHashMap（引用持有）+ ImageMemoryCache。
 */
object EnhanceBitmapCache {

    val originals = LinkedHashMap<String, Bitmap>()

    val memoryCache = ImageMemoryCache(256, 8)

    var pendingType: Int = -1

    fun putOriginal(key: String, bitmap: Bitmap) {
        val k = key.toOriginalKey()
        // Only the first bitmap stored under a key is kept; a later put for the same key is
        // ignored, so a new original needs removeByPrefix first.
        if (originals[k] == null) {
            originals[k] = bitmap
            if (memoryCache.get(k) == null) {
                memoryCache.put(k, bitmap)
            }
        }
    }

    fun getOriginal(key: String): Bitmap? = originals[key.toOriginalKey()]

    fun getEdited(prefix: String, isUr: Boolean): Bitmap? {
        val k = if (isUr) prefix.toUrKey() else prefix.toBsKey()
        return originals[k] ?: memoryCache.get(k)
    }

    /**
     * Type -1 reads the _og entry, 0 the _bs entry and 1 the _ur entry, all from the map only; any
     * other type yields null.
     */
    fun getByType(type: Int, key: String): Bitmap? =
            when (type) {
                -1 -> getOriginal(key)   // 未处理 → original
                0 -> originals[key.toBsKey()]
                1 -> originals[key.toUrKey()]
                else -> null
            }

    fun removeByPrefix(keyPrefix: String) {
        originals.keys.filter { it.startsWith(keyPrefix) }.forEach { originals.remove(it) }
        // Keys are copied from a snapshot before removal, so the loop does not iterate a map it
        // changes; each removal synchronizes on the store it edits.
        val cacheKeys = memoryCache.memoryCache.snapshot().keys
        cacheKeys.filter { it.toString().startsWith(keyPrefix) }.forEach { key ->
            synchronized(memoryCache.memoryCache) {
                memoryCache.memoryCache.remove(key)
            }
            synchronized(memoryCache.softCache) {
                memoryCache.softCache.remove(key)
            }
        }
        originals.size
    }

    private fun String.toOriginalKey(): String = "${this}_og"
    private fun String.toBsKey(): String = "${this}_bs"
    private fun String.toUrKey(): String = "${this}_ur"

    @JvmName("bsKeyOf")
    fun toBsKey(key: String): String = key.toBsKey()

    @JvmName("urKeyOf")
    fun toUrKey(key: String): String = key.toUrKey()
}
