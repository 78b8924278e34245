package handlers

/** The background loads' error consumer (activity.ErrorConsumer) as the importers of handlers.ErrorConsumer name it. */
typealias ErrorConsumer = gallery.photogallery.pictures.vault.album.activity.ErrorConsumer
