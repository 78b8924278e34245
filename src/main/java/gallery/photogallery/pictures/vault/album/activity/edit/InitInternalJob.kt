/*
 * Suspends while collecting the shared public event flow, passing each emitted URL to a
 * RemoteUrlCollector bound to this helper.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.helper.RemoteS3Helper

internal suspend fun LookupInitHelper.initInternal() {
    RemoteS3Helper.publicEvents.collect(RemoteUrlCollector<String>(this@initInternal))
}
