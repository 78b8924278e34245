// Stand-in for Flutter's DartExecutor (the engine's binary messenger), under the name the app uses.
// Flutter is not served and no Dart runs: running the bundle only marks the executor as running,
// handlers set for a channel are kept but no Dart side ever calls them, and a message sent to Dart
// gets the empty (null) reply that Flutter gives when nothing listens on that channel.
package app.component

import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper

class AppComponent(@JvmField val assetManager: AssetManager) {
    @JvmField
    var isRunning = false

    @JvmField
    val flutterJni = FlutterJni()

    private val handlers = HashMap<String, Any>()

    fun setMessageHandler(channel: String, handler: Any?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    fun send(channel: String, message: Any?, reply: ((Any?) -> Unit)?) {
        if (reply == null) return
        if (Looper.myLooper() == Looper.getMainLooper()) reply(null)
        else Handler(Looper.getMainLooper()).post { reply(null) }
    }

    /** Where the Dart code would start: the asset bundle and the entry-point function. */
    class BundleSpec(@JvmField val bundlePath: String, @JvmField val entrypoint: String) {
        @JvmField
        val libraryPath: String? = null
    }

    /** Flutter's JNI bridge: there is no Dart VM to load, so nothing is run. */
    class FlutterJni {
        fun runBundleAndSnapshotFromLibrary(
            bundlePath: String,
            entrypoint: String,
            libraryPath: String?,
            assetManager: AssetManager,
            args: List<String>
        ) {
        }
    }
}
