package texture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Loads the lookup tables of the LUT filters: a file path, an asset under "assets/", or an asset by its bare name. */
class TextureBuffer {
    fun loadBitmap(context: Context, path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        return runCatching {
            if (path.startsWith(ASSET_PREFIX)) {
                context.assets.open(path.removePrefix(ASSET_PREFIX)).use { BitmapFactory.decodeStream(it) }
            } else if (java.io.File(path).exists()) {
                BitmapFactory.decodeFile(path)
            } else {
                // A lookup table shipped with the app (a local preset's lookupImageName): the asset of that name.
                context.assets.open(path).use { BitmapFactory.decodeStream(it) }
            }
        }.getOrNull()
    }

    companion object {
        const val ASSET_PREFIX = "file:///android_asset/"
    }
}
