/*
 * Downloads a URL into a file in the resource cache directory by streaming it in 2048-byte chunks,
 * and reports progress, completion and errors to every listener in the listeners map. download
 * blocks the calling thread, but each callback is posted to the main looper, so callbacks arrive
 * after the matching work and may arrive after download has returned. Listeners must be in the map
 * before the first chunk arrives. The cancelled and downloading flags, together with the current
 * connection, are shared between download and outside callers, and they are reset each time a
 * download ends.
 */
package com.ga.editor.basecommon.remote

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL
import app.download.ResourceCache
import logging.logError
import unnamed.AppConfig

class HttpManager {

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by string; insertion order decides the order in which the callbacks are posted.
     */
    val listeners = LinkedHashMap<String, DownloadListener>()
    var connection: HttpURLConnection? = null

    /**
     * Checked once per chunk: when set, download disconnects and throws, so listeners get onError
     * instead of completion.
     */
    var cancelled: Boolean = false
    var downloading: Boolean = false

    fun download(urlPath: String) {
        val dirPath: String = ResourceCache.getRemoteDirPath()
        val SAVE_FILE_NAME: String = AppConfig.fileNameFromUrl(urlPath)
        var fos: FileOutputStream? = null
        var inputStream: InputStream? = null
        try {
            downloading = true
            connection = openConnection2(urlPath)
            // contentLength is -1 when the server sends no length, and in that case no progress is
            // reported.
            val contentLength = connection?.contentLength ?: 0
            inputStream = connection?.inputStream
            val dir = File(dirPath)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, SAVE_FILE_NAME)
            // Deletes any existing file so that old content is never appended to.
            if (file.exists()) file.delete()

            fos = FileOutputStream(file)
            val buffer = ByteArray(2048)
            var length: Int
            var download = 0
            while (inputStream!!.read(buffer).also { length = it } != -1) {
                if (cancelled) {
                    connection?.disconnect()
                    throw SocketException("关闭下载")
                }
                download += length
                if (contentLength > 0) {
                    // For example, 512000 bytes of 1024000 gives 0.5 * 100 = 50.
                    val progress = (download.toFloat() / contentLength * 100).toInt()
                    notifyProgress(progress)
                }
                fos.write(buffer, 0, length)
            }
            // notifyCompleted also checks that the file exists before any listener is told.
            if (!cancelled) notifyCompleted(dirPath, SAVE_FILE_NAME)
        } catch (e: Exception) {
            Log.e("HttpManager", "Exception: ==========>" + e.message+" "+e)
            e.printStackTrace()
            // This covers every failure, including cancellation; an exception thrown by a
            // listener's onError is logged rather than rethrown.
            notifyListeners(listeners) { listener ->
                try {
                    listener.onError(e)
                } catch (ex: Exception) {
                    logError(ex.localizedMessage ?: "onError error")
                }
            }
        } finally {
            // Resets the flags on every path so the next call starts uncancelled, and ignores any
            // failure while closing the streams.
            cancelled = false
            downloading = false
            try { fos?.close() } catch (_: Exception) {}
            try { inputStream?.close() } catch (_: Exception) {}
        }
    }

    @Throws(IOException::class)
    fun openConnection2(url: String): HttpURLConnection {
        val network = URL(url)
        val conn = network.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.useCaches = false
        // These values are in milliseconds: 3*60*60 = 10800, which is 10.8 seconds.
        conn.connectTimeout = 3*60*60
        conn.readTimeout = 3*60*60
        conn.doInput = true
        conn.connect()
        return conn
    }

    interface DownloadListener {
        fun onProgress(progress: Int)
        fun onCompleted(file: File)
        fun onError(exception: Exception)
    }

    /** A listener that hears of the finished file as onSuccess. */
    interface Listener : DownloadListener {
        fun onSuccess(file: File)
        fun isValid(): Boolean = true
        /**
         * Sends the inherited completion callback on to onSuccess; isValid is true unless it is
         * overridden.
         */
        override fun onCompleted(file: File) = onSuccess(file)
    }

    /** Set once the download was asked for. */
    var done: Boolean = false

    val callbacks: LinkedHashMap<String, DownloadListener> get() = listeners
    val handler: Handler get() = mainHandler

    @Throws(IOException::class)
    fun openConnection(url: String): HttpURLConnection = openConnection2(url)

    fun finishDownload(dirPath: String, saveFileName: String) = notifyCompleted(dirPath, saveFileName)

    fun notifyListeners(
        listeners: LinkedHashMap<String, DownloadListener>,
        action: (DownloadListener) -> Unit
    ) {
        // Each listener gets its own Runnable, which runs later on the main thread.
        listeners.values.forEach { listener ->
            mainHandler.post {
                action(listener)
            }
        }
    }

     fun notifyCompleted(dirPath: String, saveFileName: String) {
         try {
             val file = File(dirPath, saveFileName)
             if (!file.exists()) {
                 return
             }
             // The try only covers building the File and posting; the callbacks run later, outside
             // it.
             notifyListeners(listeners) { listener ->
                 listener.onCompleted(file)
             }
         } catch (e: Exception) {
             e.printStackTrace()
         }
    }

    fun notifyProgress(it: Int) {
        notifyListeners(listeners) { listener ->
            try {
                // A listener that throws is logged, so the other listeners still receive progress.
                listener.onProgress(it)
            } catch (e: Exception) {
                logError(e.localizedMessage ?: "onProgress error")
            }
        }
    }
}
