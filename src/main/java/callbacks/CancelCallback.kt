package callbacks

/** The first-lock offer's callback, under the name the lock dialogs import. */
typealias CancelCallback = gallery.photogallery.pictures.vault.album.utils.FirstLockHelper.Callback
