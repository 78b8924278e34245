package app.download

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** One HTTP download: its connection, its state and the callbacks that follow its progress by URL. */
class HttpManager {

    /** Follows a download's progress in percent. */
    interface DownloadCallback {
        fun onProgress(progress: Int)
        fun isProgressEnabled(): Boolean
    }

    /** Follows a resource download to its end. */
    interface Callback {
        fun onProgress(progress: Int)
        fun isCancelled(): Boolean
        fun onError(e: Exception?)
        fun onCompleted(file: File)
    }

    val callbacks = LinkedHashMap<String, DownloadCallback>()

    @Volatile
    var isDownloading = false

    @Volatile
    var isCancelled = false

    var connection: HttpURLConnection? = null

    fun openConnection(url: String): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        conn.connect()
        return conn
    }

    /** Hands [progress] to every callback that wants progress. */
    fun onProgress(progress: Int) {
        for (callback in callbacks.values.toList()) {
            if (callback.isProgressEnabled()) callback.onProgress(progress)
        }
    }
}
