/*
 * A stateless singleton that can be handed to code expecting `() -> Unit`.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

object PanelAnimatorHelperShowCollageEditPanel1 : () -> Unit {
    /**
     * Returns at once with no side effects.
     */
    override fun invoke() {}
}
