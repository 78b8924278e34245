package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Decodes the preview off the main thread, caches it and releases the pending job key.
internal suspend fun LookupInitHelper.srcBitmapTask(
    name: String,
    dstWidth: Int,
    dstHeight: Int,
    imageKey: String
) {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        previewBitmapTask(dstWidth, dstHeight)
    }
    bitmap?.let {
        bitmapCache[buildCacheKey(imageKey, name)] = WeakReference(it)
    }
    activePreviewKeys.remove(name)
}
