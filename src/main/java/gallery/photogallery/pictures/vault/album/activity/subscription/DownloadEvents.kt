package gallery.photogallery.pictures.vault.album.activity.subscription

/** Told by a feature banner page of the subscription screen when its video has played to the end. */
interface DownloadEvents {
    fun onVideoEnded()
}
