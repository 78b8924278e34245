package util

/** How a remote resource is fetched ahead. */
object UrlUtils {
    /**
     * A video is fetched plainly through the caching proxy that later streams it; every other
     * resource goes to the cache store, where its md5 is checked.
     */
    @JvmStatic
    fun isDirectDownload(url: String): Boolean = url.substringBefore('?').endsWith(".mp4", ignoreCase = true)
}
