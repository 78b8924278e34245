/*
 * Requests a URL through the video proxy and reads the whole response, discarding the bytes.
 * isCached looks for the file under the proxy config's cache root, using the name its fileNamer
 * gives the URL.
 */
package app.download

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class DownloadTask(
    url: String,
    md5: String,
    resourceName: String
) : DownloadTask2(url, md5, resourceName) {

    override fun isCached(url: String, md5: String): Boolean {
        val config = ResourceCache.proxyLazy.value.config
        val cacheDir = config.cacheRoot
        val fileName = config.fileNamer.fileName(url)
        return File(cacheDir, fileName).exists()
    }

    override fun process(): Boolean {
        runCatching {
            val downloadUrl = ResourceCache.proxyLazy.value.getProxyUrl(
                url
            )
            // The proxy address, not the original URL, is fetched, so the bytes pass through the
            // proxy.
            with(URL(downloadUrl).openConnection() as HttpURLConnection) {
                connect()
                // A non-200 response is not read, yet the task still returns true; only a thrown
                // exception makes process return false.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // 读完响应内容
                    inputStream.use { input ->
                        val buffer = ByteArray(8192)
                        while (input.read(buffer) != -1) {
                        }
                    }
                }
                disconnect()
                // This return exits process itself, skipping the false below.
                return true
            }
        }.onFailure {
            ResourceCache.log("download file failed because: ${it.message}")
        }
        return false
    }
}
