package callback

/** The splash's name for the background loads' error consumer. */
typealias ErrorConsumer = gallery.photogallery.pictures.vault.album.activity.ErrorConsumer
