package nativeloader

import android.content.Context
import android.util.Log

/** Loads the matting library of the app (matting-jni); throws when it is not installed. */
class NativeLibraryLoader {
    fun loadLibrary(context: Context) {
        log("Loading %s from %s", LIBRARY, context.applicationInfo.nativeLibraryDir ?: "")
        System.loadLibrary(LIBRARY)
    }

    companion object {
        const val LIBRARY = "matting-jni"

        @JvmStatic
        fun log(format: String, vararg args: Any?) {
            Log.d("NativeLibraryLoader", String.format(format, *args))
        }
    }
}
