package app.download

import java.io.File

/** What a resource download reports to its caller. */
interface DownloadEvents {

    /** Progress (when wanted), then either the finished file or the error. */
    interface DownloadListener : HttpManager.DownloadCallback {
        fun onComplete(file: File)
        fun onError(e: Exception?)
    }
}
