package debug

import android.util.Log

/** Debug trace of the cleaner and lists. */
object DebugLog {
    @JvmStatic
    fun log(message: String?) {
        Log.d("DebugLog", message ?: "")
    }

    @JvmStatic
    fun d(message: String?) = log(message)
}
