/*
 * Sends keyed requests through DataRequest objects built from the app component and the shared
 * RequestConfig, choosing the reply adapter and thread per method. Each call builds a fresh
 * DataRequest; none is kept between calls. runOnMainThread and postTask send at once when already
 * on the main thread and otherwise hand the work to a runnable posted to the main looper.
 */
package app.lifecycle2

import android.os.Handler
import android.os.Looper
import app.component.AppComponent
import app.dispatch.CallbackAdapter2
import app.dispatch5.ToolProvider
import app.dispatch6.ActionRunnable
import app.request.DataRequest
import app.request.RequestConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class ThreadDispatcher(val appContext: AppComponent) {

    /**
     * Main-looper handler used by postTask; runOnMainThread creates its own handler instead.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sends the key and flag from whatever thread calls it, replying through a FilterState with
     * code 1.
     */
    fun runTask(key: String, enable: Boolean, callback: () -> Unit) {
        val d = appContext
        val result = CommonHelper.decodeString("", "")
        val multiFetch = DataRequest(
            d,
            result,
            ThreadDispatcherHolder.getConfig(),
            null
        )
        val a: List<Any?> = listOf(key, enable)
        val b = FilterState(1, callback)
        multiFetch.send(a, b)
    }

    /**
     * Sends right away when called on the main thread, otherwise reposts itself there.
     */
    fun runOnMainThread(key: String, enable: Boolean, callback: () -> Unit) {
        // Stays false if the looper check throws, so the work is posted rather than sent inline.
        var isMainThread = false
        try {
            isMainThread = Looper.myLooper() == Looper.getMainLooper()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isMainThread) {
            val d = appContext
            val result = CommonHelper.decodeString("", "")
            val multiFetch = DataRequest(
                d,
                result,
                ThreadDispatcherHolder.getConfig(),
                null
            )
            val a: List<Any?> = listOf(key, enable)
            val b = CallbackWrapper(callback)
            multiFetch.send(a, b)
        } else {
            val post = Handler(Looper.getMainLooper())
            // The posted type-0 task sends the same message on the main thread, but its reply goes
            // through FilterState code 0 rather than CallbackWrapper.
            post.post(PictureDecodeTask(dispatcher = this, key = key, enable = enable, callback = callback))
        }
    }

    /**
     * The request is built before the thread check and shared by both branches; the message is a
     * one-element list holding the key, which may be null.
     */
    fun postTask(key: String?, callback: CacheEntry) {
        val d = appContext
        val result = CommonHelper.decodeString("", "")
        val multiFetch = DataRequest(
            d,
            result,
            ThreadDispatcherHolder.getConfig(),
            null
        )
        val b0 = multiFetch

        var isMainThread = false
        try {
            isMainThread = Looper.myLooper() == Looper.getMainLooper()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isMainThread) {
            // The inline send wraps the cache entry with adapter code 8; the posted path passes
            // code 9 to ActionRunnable instead.
            val b = CallbackAdapter2(callback, 8)
            b0.send(listOf(key), b)
        } else {
            mainHandler.post(ActionRunnable(b0, 9, key, callback))
        }
    }

    /** Sends a message with its reply over the tracker's channel. */
    fun send(message: Any?, reply: DataRequest.Listener?) {
        DataRequest(appContext, CommonHelper.decodeString("", ""), ThreadDispatcherHolder.getConfig(), null).send(message, reply)
    }

    companion object ThreadDispatcherHolder {

        val factoryLazy = lazy(ToolProvider(17))

        /**
         * A provider value of another type throws ClassCastException on the first call that needs
         * the config.
         */
        fun getConfig(): RequestConfig {
            return factoryLazy.value as RequestConfig
        }
    }

}
