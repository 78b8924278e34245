/*
 * Loads five bundled font weights into a map from name to Typeface and publishes it through
 * TypefaceCache. onCreate sets the cache version to 1, and createResult loads the fonts. onResult
 * then copies them into the cache, sets version 2 and sends a local action_typeface_loaded
 * broadcast so receivers know the cache is filled.
 */
package app.startup2

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import app.startup3.BaseStartupTask
import app.theme.TypefaceCache
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ga.editor.basecommon.baseUtil.GLog
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class TypefaceInit(val app: MyApp) : BaseStartupTask<Map<String, Typeface>>() {

    override fun onCreate() {
        TypefaceCache.version = 1
    }

    override fun createResult(context: Context): Map<String, Typeface> {
        // Fonts that fail to load are left out of the result.
        val faces = hashMapOf<String, Typeface?>(
            "black" to runCatching { ResourcesCompat.getFont(context, R.font.sans_bold_cond_black) }.getOrNull(),
            "medium" to runCatching { ResourcesCompat.getFont(context, R.font.sans_medium) }.getOrNull(),
            "bold" to runCatching { ResourcesCompat.getFont(context, R.font.sans_bold) }.getOrNull(),
            "semibold" to runCatching { ResourcesCompat.getFont(context, R.font.sans_semibold) }.getOrNull(),
            "regular" to runCatching { ResourcesCompat.getFont(context, R.font.sans_regular) }.getOrNull()
        ).mapNotNull { (name, tf) -> tf?.let { name to it } }.toMap()
        return faces
    }

    override fun onResult(result: Map<String, Typeface>) {
        TypefaceCache.version = 2
        // putAll adds or overwrites keys and never removes entries already in the cache.
        TypefaceCache.entries.putAll(result)
        // Passing the application gets the app-wide LocalBroadcastManager, so receivers registered
        // on it from any screen get the notice.
        LocalBroadcastManager.getInstance(app)
            .sendBroadcast(Intent("action_typeface_loaded"))
        GLog.logMessage(
            CommonHelper.decodeString("", ""),
            "init typeface completed，result = ${result.keys}"
        )
    }
}
