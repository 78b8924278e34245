package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

/** The graffiti panel's controller, under the name the deferred tasks use. */
typealias GraffitiController = GraffitiEditorHelper
