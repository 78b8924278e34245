package gallery.photogallery.pictures.vault.album.viewmodel

/** The answer of the name-conflict sheet during a move or copy: MoveCopyCallback is that listener. */
typealias ConflictChoiceListener = MoveCopyCallback
