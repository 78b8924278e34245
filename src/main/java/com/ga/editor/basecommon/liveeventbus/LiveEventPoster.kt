/*
 * Delivers values to LiveEventBus channels from any thread. Each method compares the calling
 * looper with the main looper: on the main thread it posts at once, and elsewhere it queues the
 * same post on the shared main-thread Handler, so the bus is only posted to from the main thread.
 * String and typed posts use a key the caller gives, while IndexedLabel events use that class's
 * fully qualified name as the key.
 */
package com.ga.editor.basecommon.liveeventbus

import android.os.Handler
import android.os.Looper
import app.editor.support.IndexedLabel

object LiveEventPoster {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postStringEvent(key: String, value: String?) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            LiveEventBus.get().with(key).post(value)
        } else {
            mainHandler.post {
                LiveEventBus.get().with(key).post(value)
            }
        }
    }

    /** [postToKey] with the key first, as some Java callers pass it. */
    @JvmStatic
    fun post(key: String, type: Class<*>, value: Any?) = postToKey(value, type, key)

    /**
     * The type argument is never read, so only the key chooses the channel, and a null value is
     * posted as it is.
     */
    @JvmStatic
    fun postToKey(value: Any?, type: Class<*>, key: String) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            LiveEventBus.get().with(key).post(value)
        } else {
            mainHandler.post {
                LiveEventBus.get().with(key).post(value)
            }
        }
    }

    @JvmStatic
    fun postEvent(event: IndexedLabel?) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            val bus = LiveEventBus.get()
            bus.with(IndexedLabel::class.java.name).post(event)
        } else {
            mainHandler.post {
                LiveEventBus.get().with(IndexedLabel::class.java.name).post(event)
            }
        }
    }

    @JvmStatic
    fun postStickyEvent(event: IndexedLabel?) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            val bus = LiveEventBus.get()
            bus.with(IndexedLabel::class.java.name).post(event)
        } else {
            mainHandler.post {
                LiveEventBus.get().with(IndexedLabel::class.java.name).post(event)
            }
        }
    }

}
