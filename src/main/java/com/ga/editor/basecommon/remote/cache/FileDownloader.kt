/*
 * Streams a URL's response body into a file on the calling thread, using a fresh HttpManager for
 * its connection, cancel flag and percent progress. Any failure or cancel is logged and returns
 * false, and the flags are reset either way.
 */
package com.ga.editor.basecommon.remote.cache

import android.util.Log
import app.download.HttpManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.SocketException

/**
 * 文件下载，不需要协程
 */
class FileDownloader(val url: String, val downloadCallBack: HttpManager.DownloadCallback) {

    fun download(file: File): Boolean {
        HttpManager().apply {
            // Registered under the URL for this call only and removed just before returning.
            callbacks[url] = downloadCallBack
            val urlStr = url
            var input: InputStream? = null
            var output: OutputStream? = null
            var success = false
            try {
                isDownloading = true
                connection = openConnection(urlStr)
                // Can be -1 or 0 when the server sends no length, in which case no progress is
                // reported.
                val length: Int = connection!!.getContentLength()
                input = connection!!.inputStream
                output =  FileOutputStream(file)
                val buffer = ByteArray(2048)
                var downloadedLength = 0
                var readLength = 0
                while (input.read(buffer).also { readLength = it } != -1) {
                    if (isCancelled) {
                        connection?.disconnect()
                        throw SocketException("关闭下载")
                    }
                    downloadedLength += readLength
                    if (length > 0) {
                        // For example, 512 of 2048 bytes gives 25; the float division keeps it
                        // from staying 0 until the end.
                        val progress = (downloadedLength.toFloat() / length * 100).toInt()
                        onProgress(progress)
                    }
                    output.write(buffer, 0, readLength)
                }
                success = true
            } catch (e: Exception) {
                Log.e("HttpManager", e.message +" "+ e)
                e.printStackTrace()
            } finally {
                // Cleared in finally so that success, error and cancel all leave the manager idle.
                isCancelled = false
                isDownloading = false
                try {
                    output?.close()
                } catch (e: Exception) {
                }
                try {
                    input?.close()
                } catch (e: Exception) {
                }
            }
            callbacks.remove(url)
            return success
        }
    }
}
