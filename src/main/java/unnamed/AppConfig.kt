package unnamed

/** Process-wide values as the importers of unnamed.AppConfig name them. */
object AppConfig {
    /** The last timestamp handed out; callers keep it strictly increasing. */
    @JvmStatic
    var lastTimeMillis: Long = 0L

    /** The file name a download is saved under: the URL's last path segment, without its query. */
    @JvmStatic
    fun fileNameFromUrl(url: String): String = url.substringBefore('?').substringAfterLast('/')
}
