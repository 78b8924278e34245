package app.startup2

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import app.startup3.BaseStartupTask
import ResourceHolder.TypefaceCache
import com.ga.editor.basecommon.baseUtil.GLog
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import k0.FontLoader

class TypefaceInit(val app: MyApp) : BaseStartupTask<Map<String, Typeface>>() {

    override fun onCreate() {
        TypefaceCache.version = 1
    }

    override fun createResult(context: Context): Map<String, Typeface> {
        // Fonts that fail to load are left out of the result.
        val faces = hashMapOf<String, Typeface?>(
            "black" to FontLoader.load(R.font.sans_bold_cond_black, context),
            "medium" to FontLoader.load(R.font.sans_medium, context),
            "bold" to FontLoader.load(R.font.sans_bold, context),
            "semibold" to FontLoader.load(R.font.sans_semibold, context),
            "regular" to FontLoader.load(R.font.sans_regular, context)
        ).mapNotNull { (name, tf) -> tf?.let { name to it } }.toMap()
        return faces
    }

    override fun onResult(result: Map<String, Typeface>) {
        TypefaceCache.version = 2
        TypefaceCache.entries.putAll(result)
        R0.a_2.a(app)
            .c(Intent("action_typeface_loaded"))
        GLog.logMessage(
            CommonHelper.decodeString("", ""),
            "init typeface completed，result = ${result.keys}"
        )
    }
}
