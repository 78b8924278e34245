/*
 * Supplies the activity's current position as a no-argument function returning Any.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import kotlin.Function0 as NullaryFunction

internal class GraffitiEditorInvoker(
    private val presenter: GraffitiEditorHelper
) : NullaryFunction<Any> {
    override fun invoke(): Any = presenter.activity.position
}
