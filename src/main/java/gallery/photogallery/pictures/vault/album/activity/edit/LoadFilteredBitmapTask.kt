/*
 * Filters a source bitmap on the IO dispatcher, then stores a weak reference to the result in
 * bitmapCache under a key built from the image key and the filter name.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.content.Context
import android.graphics.Bitmap
import java.lang.ref.WeakReference
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The job key is only released once a filtered bitmap was produced and cached.
internal suspend fun LookupInitHelper.loadFilteredBitmapTask(
    imageKey: String,
    model: LookupFilterState,
    jobKey: String,
    context: Context,
    filterProperty: FilterProperty,
    src: Bitmap
) {
    // A null filter result returns here, so the cache is left unchanged.
    val filteredBitmap = withContext(Dispatchers.IO) {
        filteredDstTask(
            context, filterProperty, src, model
        )
    } ?: return
    // A WeakReference lets the bitmap be collected once nothing else holds it, so the entry may
    // later read as null.
    bitmapCache[buildCacheKey(
        imageKey, model.filter.name
    )] = WeakReference(filteredBitmap)
    activePreviewKeys.remove(jobKey)
}
