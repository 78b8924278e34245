package com.ga.editor.basecommon.liveeventbus

import android.os.Handler
import android.os.Looper
import app.editor.support.IndexedLabel

/**
 * Every post reaches LiveEventBus on the main thread. It runs directly when already there;
 * otherwise it is queued on mainHandler, so an off-main caller returns before the event is
 * delivered.
 */
object LiveEventPoster {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postStringEvent(key: String, value: String?) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            LiveEventBus.a().b(key).d(value)
        } else {
            mainHandler.post {
                LiveEventBus.a().b(key).d(value)
            }
        }
    }

    /** [postToKey] with the key first, as some Java callers pass it. */
    @JvmStatic
    fun post(key: String, type: Class<*>, value: Any?) = postToKey(value, type, key)

    @JvmStatic
    fun postToKey(value: Any?, type: Class<*>, key: String) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            LiveEventBus.a().b(key).b(value)
        } else {
            mainHandler.post {
                LiveEventBus.a().b(key).b(value)
            }
        }
    }

    @JvmStatic
    fun postEvent(event: IndexedLabel?) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            val bus = LiveEventBus.a()
            // The key is the IndexedLabel class name, so subscribers must use exactly that string
            // to receive these events.
            bus.b(IndexedLabel::class.java.name).b(event)
        } else {
            mainHandler.post {
                LiveEventBus.a().b(IndexedLabel::class.java.name).b(event)
            }
        }
    }

    @JvmStatic
    fun postStickyEvent(event: IndexedLabel?) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            val bus = LiveEventBus.a()
            bus.b(IndexedLabel::class.java.name).d(event)
        } else {
            mainHandler.post {
                LiveEventBus.a().b(IndexedLabel::class.java.name).d(event)
            }
        }
    }

}
