/*
 * Reads launch options from an Intent or Bundle into DeepLinkParams and prepares a built-in image
 * for editing. handleEditDeepLink copies an asset image to app storage on the IO dispatcher and
 * then passes the resulting path, or null, to the callback.
 */
package gallery.photogallery.pictures.vault.album.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.splash.ThirdEmptyActivity
import java.io.File
import java.io.FileOutputStream
import java.nio.channels.Channels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Missing string extras become empty strings and missing flags become false, so the result never
 * holds null.
 */
fun parseIntent(intent: Intent): DeepLinkParams {
    return DeepLinkParams(
        isThird        = intent.getBooleanExtra(CommonHelper.decodeString("", ""), false),
        thirdPath      = intent.getStringExtra(CommonHelper.decodeString("", "")) ?: "",
        isBuiltinEdit  = intent.getBooleanExtra(CommonHelper.decodeString("", ""), false),
        action         = intent.getStringExtra(CommonHelper.decodeString("", "")) ?: "",
    )
}

/**
 * Same mapping and defaults as parseIntent, read from a Bundle instead of Intent extras.
 */
fun parseBundle(bundle: Bundle): DeepLinkParams {
    return DeepLinkParams(
        isThird        = bundle.getBoolean(CommonHelper.decodeString("", ""), false),
        thirdPath      = bundle.getString(CommonHelper.decodeString("", "")) ?: "",
        isBuiltinEdit  = bundle.getBoolean(CommonHelper.decodeString("", ""), false),
        action         = bundle.getString(CommonHelper.decodeString("", "")) ?: "",
    )
}

fun handleEditDeepLink(
    activity: ThirdEmptyActivity,
    context: ThirdEmptyActivity,
    callback: DeepLinkCallback,
) {
    activity.lifecycleScope.launch {
        // Capacity one lets the producer send its single result without waiting for the receiver.
        val channel = Channel<String?>(1)
        launch(Dispatchers.IO) {
            val p = withContext(Dispatchers.IO) {
                copyBuiltinImageToCache(context)
            }
            channel.send(p)
            channel.close()
        }
        // Suspends until the copy finishes, so the callback then runs back in the lifecycle
        // scope's main dispatcher rather than on IO.
        val temp_path = channel.receive()
        callback.onResult(temp_path)
    }
}

// Copies the bundled asset image into the app's files directory once and returns its path, or null on failure.
fun copyBuiltinImageToCache(context: Context): String? {
    return try {
        val dir  = File(context.filesDir, CommonHelper.decodeString("", ""))
        dir.mkdirs()
        val file = File(dir, CommonHelper.decodeString("", ""))
        // An existing file is returned as is, so repeated calls reuse it even if its contents
        // differ from the asset.
        if (!file.exists()) {
            context.assets.open(CommonHelper.decodeString("", "")).use { input ->
                FileOutputStream(file).use { output ->
                    Channels.newChannel(input).use { src ->
                        output.channel.use { dst ->
                            dst.transferFrom(src, 0, Long.MAX_VALUE)
                        }
                    }
                }
            }
        }
        file.absolutePath
    } catch (_: Exception) {
        null
    }
}
