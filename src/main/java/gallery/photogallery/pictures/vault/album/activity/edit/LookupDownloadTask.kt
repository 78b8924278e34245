/*
 * Downloads a filter's remote resource through ResourceCache, passing its URL and md5, and
 * forwards each progress value to a callback bound to this adapter and the item position.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.download.ResourceCache
import java.io.File

internal suspend fun LookupInitHelper.LookupBinderAdapter.lookupDownloadTask(
    filtersListProperty: LookupFilterState,
    modelPosition: Int
): File? {
    val filter1 = filtersListProperty.filter
    val url2 = filter1.remoteUrl
    val md52 = filter1.md5
    val function = SeekValueCallback(this, modelPosition)

    return ResourceCache.downloadFile(url2, md52) { function.invoke(it) }
}
