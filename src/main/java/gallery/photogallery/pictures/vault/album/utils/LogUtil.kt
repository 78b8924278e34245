package gallery.photogallery.pictures.vault.album.utils

/** The app's tagged logger (logging.Logger) as the importers of gallery.photogallery.pictures.vault.album.utils.LogUtil name it. */
typealias LogUtil = logging.Logger
