package gallery.photogallery.pictures.vault.album.activity.edit

/** The adjust list's entry under the name AdjustRVHelper and EditClickListener use. */
typealias AdjustOptionItem = AdjustItem
