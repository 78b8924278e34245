package nativeloader

import android.content.Context
import android.util.Log

/** Loads the matting library of the app (matting-jni): its stand-in, com.lanbetec.matting.MattingNative (stubs/). */
class NativeLibraryLoader {
    fun loadLibrary(context: Context) {
        log("Loading %s from %s", LIBRARY, context.applicationInfo.nativeLibraryDir ?: "")
        com.lanbetec.matting.MattingNative.load(LIBRARY)
    }

    companion object {
        const val LIBRARY = "matting-jni"

        @JvmStatic
        fun log(format: String, vararg args: Any?) {
            Log.d("NativeLibraryLoader", String.format(format, *args))
        }
    }
}
