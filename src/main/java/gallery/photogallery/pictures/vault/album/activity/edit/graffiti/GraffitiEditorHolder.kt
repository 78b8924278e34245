package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

internal class GraffitiEditorHolder(
    private val presenter: GraffitiEditorHelper
)
