package logger

import android.util.Log

/** The app's debug log: tagged messages to logcat. */
object AppLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun log(message: String) {
        Log.d("AppLogger", message)
    }

    @JvmStatic
    fun logDebug(message: String) {
        Log.d("AppLogger", message)
    }

    /** Logs a version label under the given key. */
    @JvmStatic
    fun logVersion(version: String, key: String) {
        Log.i("AppLogger", "$key=$version")
    }
}
