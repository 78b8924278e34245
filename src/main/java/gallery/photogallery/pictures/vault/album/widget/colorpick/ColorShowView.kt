package gallery.photogallery.pictures.vault.album.widget.colorpick

/** The colour-pick preview view, under the name these screens import. */
typealias ColorShowView = me.selnotec.imaging.view.ColorShowView
