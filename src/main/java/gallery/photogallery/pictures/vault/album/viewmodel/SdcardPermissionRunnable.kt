package gallery.photogallery.pictures.vault.album.viewmodel

/** Asks for SD-card access before a move or copy touches it, then runs it: MoveCopyStarter is that task. */
typealias SdcardPermissionRunnable = MoveCopyStarter
