// Stand-in for AndroidVideoCache's proxy server (com.danikula:videocache, not served here). It runs no
// local HTTP proxy: a URL whose file is already in the cache folder is answered with that file, and
// any other URL is handed back as it is, so players and downloads go to the source.
package videoproxy

import android.net.Uri
import proxyconfig.ProxyConfig
import java.io.File

class VideoProxyServer(val config: ProxyConfig) {

    /** The cached file's URI when the cache holds [url], else [url] itself. */
    fun getProxyUrl(url: String): String {
        val file = File(config.cacheRoot, config.fileNamer.fileName(url))
        return if (file.exists() && file.length() > 0) Uri.fromFile(file).toString() else url
    }
}
