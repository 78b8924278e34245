/*
 * Builds a two-tier in-memory bitmap cache, sizing it from the process memory class and the device
 * level, and routes every put and get through it with string keys. When disabled, puts are dropped
 * and gets return null. isEmpty and clear still reach both tiers directly, each under that tier's
 * own lock.
 */
package com.lanbetec.photoeditor.cache

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import com.ga.editor.basecommon.baseUtil.MobileUtils

class BitmapCache(
    context: Context,
    rate: Int,
    private val disabled: Boolean
) {
    internal val memoryCache: ImageMemoryCache

    init {
        val teRatio: Int =
            (context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass
        // Cache size depends on the device level reported by MobileUtils
        when (MobileUtils.getDeviceLevel(context)) {
            0 -> {
                val memClass =
                    teRatio.coerceIn(64, 128)
                memoryCache = ImageMemoryCache(memClass, rate)
            }

            1 -> {
                val memClass =
                    (teRatio * 2).coerceIn(128, 320)
                memoryCache = ImageMemoryCache(memClass, rate)
            }

            2 -> {
                val memClass =
                    (teRatio * 3).coerceIn(320, 512)
                memoryCache = ImageMemoryCache(memClass, rate)
            }

            else -> {
                val ac =
                    context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager
                // Any other level uses a twelfth of the memory class, so 96 gives 8. A class below
                // 12 gives 0, which is raised to 1.
                var memClass = ac.memoryClass / 12
                if (memClass <= 0) {
                    memClass = 1
                }
                memoryCache = ImageMemoryCache(memClass, rate)
            }
        }
    }

    fun put(key: Any?, value: Bitmap) = putBitmap(key, value)

    fun get(key: Any?): Bitmap? = getBitmap(key)

    fun putBitmap(key: Any?, value: Bitmap) {
        if (disabled) return
        // Keys are turned into strings, so a null key and the string "null" share one entry.
        memoryCache.put("$key", value)
    }

    fun getBitmap(key: Any?):Bitmap? {
        if (disabled) return null
        return memoryCache.get("$key")
    }

    /**
     * Each tier is locked on its own in turn, so the result is not atomic across both tiers.
     * Because of &&, the soft tier is checked only when the first tier is empty.
     */
    fun isEmpty(): Boolean =
        synchronized(memoryCache.memoryCache) { memoryCache.memoryCache.size() == 0 } &&
            synchronized(memoryCache.softCache) { memoryCache.softCache.isEmpty() }

    /** Empties both tiers of the memory cache. */
    fun clear() {
        synchronized(memoryCache.memoryCache) { memoryCache.memoryCache.evictAll() }
        synchronized(memoryCache.softCache) { memoryCache.softCache.clear() }
    }
}
