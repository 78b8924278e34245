/*
 * A singleton callback with no state, typed as a `() -> Unit` function.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

object PanelAnimatorHelperHideCollageEditPanel1 : () -> Unit {
    /**
     * Calling it does nothing and returns Unit.
     */
    override fun invoke() {}
}
