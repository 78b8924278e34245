package gallery.photogallery.pictures.vault.album.utils

/** A stop request on a running move or copy: MoveCopyModel's result callback shows nothing once it is set. */
class StopSignal {
    @Volatile
    @JvmField
    var stopped = false

    fun isStopped(): Boolean = stopped
}
