package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.graphics.Bitmap

/** Snapshots of item views by adapter position. */
class SnapshotRegistry {
    private val snapshots = HashMap<Int, Bitmap>()

    fun put(position: Int, bitmap: Bitmap) {
        snapshots.put(position, bitmap)?.takeIf { it !== bitmap }?.recycle()
    }

    fun get(position: Int): Bitmap? = snapshots[position]
}
