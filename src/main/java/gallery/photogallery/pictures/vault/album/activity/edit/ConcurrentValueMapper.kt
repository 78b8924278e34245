package gallery.photogallery.pictures.vault.album.activity.edit

/** The click EditorRedoAction(…, 2) sets on each add-image tool item, under the name it gives it. */
typealias ConcurrentValueMapper = AddImageClickHandler
