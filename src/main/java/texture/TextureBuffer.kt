package texture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Loads the lookup tables of the LUT filters: a file path, or an asset under "assets/". */
class TextureBuffer {
    fun loadBitmap(context: Context, path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        return runCatching {
            if (path.startsWith(ASSET_PREFIX)) {
                context.assets.open(path.removePrefix(ASSET_PREFIX)).use { BitmapFactory.decodeStream(it) }
            } else {
                BitmapFactory.decodeFile(path)
            }
        }.getOrNull()
    }

    companion object {
        const val ASSET_PREFIX = "file:///android_asset/"
    }
}
