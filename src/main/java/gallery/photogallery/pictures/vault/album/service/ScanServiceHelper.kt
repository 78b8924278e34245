package gallery.photogallery.pictures.vault.album.service

/** Whether the disk may be compared with the media database: its first indexing is done and none runs. */
object ScanServiceHelper {
    @JvmStatic
    fun canStart(): Boolean = MediumDataProcessor.isDataProcessed() && !MediumDataProcessor.isProcessing
}
