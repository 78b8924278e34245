/*
 * Downloads one URL into the cache, either through a supplied CacheConfig store or into
 * ResourceCache's remote folder, then checks the file against md5 and reports the outcome on the
 * main thread. Progress reaches the current listener straight away through cacheListener, while
 * completion and failure come only from notifyFileReady after that check.
 */
package app.download

import android.os.Handler
import android.os.Looper
import com.ga.editor.basecommon.remote.cache.CacheConfig
import com.ga.editor.basecommon.remote.cache.FileDownloader
import java.io.File

class CacheDownloadTask(
    url: String,
    md5: String,

    private val cacheStore: CacheConfig?,

    internal var listener: DownloadEvents.DownloadListener?,
    resourceName: String
) : DownloadTask2(url, md5, resourceName) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Completion and errors are dropped here so that callers hear of them only after
     * notifyFileReady has validated the file.
     */
    private val cacheListener = object : DownloadEvents.DownloadListener {
        override fun onProgress(progress: Int) {
            listener?.onProgress(progress)
        }

        override fun isProgressEnabled(): Boolean {
            return listener?.isProgressEnabled() ?: false
        }

        override fun onComplete(file: File) {}

        override fun onError(e: Exception?) {}
    }

    override fun isCached(url: String, md5: String): Boolean {
        return ResourceCache.hasCachedFile(url, md5)
    }

    override fun process(): Boolean {
        val remoteUrl = url
        val fileDownloader = FileDownloader(
            remoteUrl, cacheListener
        )
        val cacheFile = if (cacheStore != null) {
            cacheStore.fetch(remoteUrl, fileDownloader)
            cacheStore.get(remoteUrl)
        } else {
            ResourceCache.cacheFileFor(remoteUrl).apply {
                try {
                    // A false result deletes the partial file; a thrown exception leaves it in
                    // place, and notifyFileReady then deletes it if it fails the check.
                    if (!fileDownloader.download(this)) {
                        delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return notifyFileReady(cacheFile)
    }


    /**
     * An empty md5 accepts any non-empty file. listener is read inside each posted block, so a
     * listener replaced in the meantime still gets the event.
     */
    private fun notifyFileReady(cacheFile: File?): Boolean {
        val postSuccess = cacheFile?.takeIf {
            ResourceCache.isFileValid(it, md5)
        }?.let { file ->
            mainHandler.post {
                listener?.onComplete(file)
            }
            true
        } ?: kotlin.run {
            cacheFile?.runCatching {
                cacheFile.delete()
            }
            mainHandler.post {
                listener?.onError(Exception("download file failed"))
            }
            false
        }
        return postSuccess
    }
}
