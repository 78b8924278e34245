/*
 * Pools RenderTarget textures by size for reuse. obtain keys the size, finds or creates its
 * Bucket, hands out a free or new Buffer, and trims unused buckets and surplus free buffers;
 * recycle returns a Buffer to its bucket. currentSize is the megabyte total compared with maxSize.
 */
package gallery.texturepool

import android.text.TextUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gl.render.RenderTarget

internal class BitmapPool(private val maxSize: Int) {

    private val buckets = mutableMapOf<Long, Bucket>()
    private var currentSize = 0F

    internal class Bucket(val width: Int, val height: Int) {
        var byteSize = 0F
        val allItems = ArrayList<Buffer>()
        val freeItems = ArrayList<Buffer>()
        var accessCount = 0
        var idleCount = 0
        /**
         * Megabytes for one texture at 4 bytes per pixel; 1080 by 1920 gives 8294400 bytes, about
         * 7.91.
         */
        val itemBytes = (width * height * 4f / 1024f / 1024f + 0F)
        fun clear() {
            freeItems.clear()
            for (buffer in allItems) {
                buffer.texture.release()
            }
            allItems.clear()
            byteSize = 0F
        }
    }

    private object KeyFactory {

        fun computeKey(w: Int, h: Int): Long {
            // Keeps the low 13 bits of each side, width shifted by 14 and height by 1; for 1080 by
            // 1920, 17694720 or 3840 gives 17698560.
            val wh = (w.toLong() and 0x1FFF shl 14) or (h.toLong() and 0x1FFF shl 1)
            return wh
        }
    }

    internal class Buffer(val key: Long, val texture: RenderTarget) {
        init {
            CommonHelper.join("", "")
        }
    }

    fun clear() {
        buckets.values.forEach { it.clear() }
        buckets.clear()
        currentSize = 0F
    }

    /**
     * The buffer rejoins the free list of the bucket with its key; if that bucket has been
     * removed, it is added nowhere.
     */
    fun recycle(buffer: Buffer) {
        val bucket = buckets[buffer.key]
        if (bucket != null) {
            bucket.freeItems.add(buffer)
        } else {
            printWarningLog("warning! recycle fbo failure, not find Bucket ${buffer.key}")
        }
    }

    private fun printWarningLog(msg: String) {
        // Nothing is written; only the emptiness check is made
        TextUtils.isEmpty(msg)
    }

    fun obtain(w: Int, h: Int): Buffer {
        val key = KeyFactory.computeKey(w, h)
        var bucket: Bucket? = null

        val iterator = buckets.iterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            if (current.key == key) {
                bucket = current.value
                continue
            }
            // Trimming runs only while over maxSize or above 10 buckets; currentSize here is the
            // total left by the previous obtain.
            if (currentSize > maxSize || buckets.size > 10) {
                val value = current.value
                // A bucket counts as unused only when all its buffers are free; on the 21st such
                // pass its textures are released and it is dropped.
                if (value.allItems.size == value.freeItems.size) {
                    if (++value.accessCount > 20) {
                        current.value.clear()
                        currentSize -= current.value.byteSize
                        iterator.remove()
                    }
                }
            }
        }

        if (bucket == null) {
            bucket = Bucket(w, h)
            buckets[key] = bucket
        }
        bucket.accessCount = 0

        val freeItems = bucket.freeItems
        if (freeItems.isEmpty()) {
            val allItems = bucket.allItems

            val target = bucket.width
            val glHeight = bucket.height
            val newKey = KeyFactory.computeKey(target, glHeight)

            val texture = RenderTarget(target, glHeight)
            val buffer = Buffer(newKey, texture)

            allItems.add(buffer)
            freeItems.add(buffer)
            bucket.byteSize += bucket.itemBytes
        }
        val itemBuffer = freeItems.removeAt(0)
        // idleCount counts consecutive obtains that still left spare buffers; past 20, one spare
        // texture is released per call.
        if (freeItems.isEmpty()) {
            bucket.idleCount = 0
        } else {
            bucket.idleCount++
        }
        if (bucket.idleCount > 20) {
            val freeBuffer = if (freeItems.isNotEmpty()) freeItems.removeAt(0) else null
            if (freeBuffer != null) {
                freeBuffer.texture.release()
                if (bucket.allItems.remove(freeBuffer)) {
                    bucket.byteSize -= bucket.itemBytes
                }
            }
        }

        // Recomputed from scratch so the total matches the buckets left after any trimming.
        currentSize = 0F
        buckets.forEach {
            currentSize += it.value.byteSize
        }
        return itemBuffer
    }

    private companion object {
        val TAG = CommonHelper.join("", "")
    }
}
