/*
 * Packs a seek position and mode into a pair for frameRequests.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

internal suspend fun VideoProcessViewModel.sendFrameLoadEvent(
    seekTo: Long,
    mode: Int
) {
    val pair = Pair(first = seekTo, second = mode)

    frameRequests.send(pair)
}
