package app.download

/**
 * One download the resource cache runs on its pool: skipped when [isCached] says the file is
 * already there, otherwise [process] fetches it. [running] is true while it does.
 */
abstract class DownloadTask2(val url: String, val md5: String, val resourceName: String) : Runnable {

    @Volatile
    var running: Boolean = false

    abstract fun isCached(url: String, md5: String): Boolean

    /** Fetches the file; true when it is there afterwards. */
    abstract fun process(): Boolean

    override fun run() {
        if (isCached(url, md5)) return
        running = true
        try {
            process()
        } finally {
            running = false
        }
    }
}
