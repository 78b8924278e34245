/*
 * Extracts the frame at videoDuration on the IO dispatcher, passing -1 for both dimensions, and
 * caches it in frameCache under that time.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoProcessViewModel.loadVideoThumbnail(videoDuration: Long) {
    val bitmap = withContext(Dispatchers.IO) {
        extractFrame(videoDuration, -1, -1)
    }
    // LruCache rejects null values
    if (bitmap != null) {
        frameCache.put(videoDuration, bitmap)
    }
}
