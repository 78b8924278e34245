package gallery.photogallery.pictures.vault.album.notification

/** The notification helper (compat.NotificationHelper) as the importers of this package name it. */
typealias NotificationHelper = compat.NotificationHelper
