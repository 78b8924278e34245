package dispatch

/** The background loads' error consumer (activity.ErrorConsumer) as the importers of dispatch.ErrorConsumer name it. */
typealias ErrorConsumer = gallery.photogallery.pictures.vault.album.activity.ErrorConsumer
