/*
 * Collects the public download events, keeps only those for the helper's item urls, and records
 * each completed download.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import gallery.photogallery.pictures.vault.album.helper.RemoteS3Helper

internal suspend fun AdjustPartGuideHelper.observeDownloadComplete() {
    RemoteS3Helper.publicEvents
        .collect(DownloadFilterCollector(DownloadCompleteCollector(this@observeDownloadComplete), this@observeDownloadComplete))
}
