// Stand-in for AndroidVideoCache's cache-folder logger (see VideoProxyServer.kt): warnings go to logcat.
package videoproxy

import android.util.Log

object CacheDirs {
    @JvmField
    val LOG = Logger()

    class Logger {
        fun warn(message: String) {
            Log.w("VideoCache", message)
        }
    }
}
