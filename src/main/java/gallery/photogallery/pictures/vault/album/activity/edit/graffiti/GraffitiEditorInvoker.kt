package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import functional.NullaryFunction

internal class GraffitiEditorInvoker(
    private val presenter: GraffitiEditorHelper
) : NullaryFunction<Any> {
    override fun invoke(): Any = presenter.activity.position
}
