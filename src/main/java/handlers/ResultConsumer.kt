package handlers

/** The end of a background load (viewmodel.ResultConsumer) as the importers of handlers.ResultConsumer name it. */
typealias ResultConsumer = gallery.photogallery.pictures.vault.album.viewmodel.ResultConsumer
