package gallery.photogallery.pictures.vault.album.activity.edit.retouch

/** The hidden-string lookup (CommonHelper) under the name the retouch loading screen uses. */
typealias QueryState = CommonHelper
