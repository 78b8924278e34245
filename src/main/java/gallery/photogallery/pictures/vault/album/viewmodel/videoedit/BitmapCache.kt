/*
 * Bitmaps keyed by Long are evicted least-recently-used once their summed byteCount exceeds
 * maxSize, so maxSize is in bytes.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.graphics.Bitmap
import android.util.LruCache

class BitmapCache(maxSize: Int) : LruCache<Long, Bitmap>(maxSize) {
    override fun sizeOf(key: Long, value: Bitmap?): Int {
        return value?.byteCount ?: 0
    }
}
