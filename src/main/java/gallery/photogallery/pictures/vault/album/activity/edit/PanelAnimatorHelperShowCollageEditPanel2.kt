/*
 * A single-instance object typed as a function taking nothing and returning Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

object PanelAnimatorHelperShowCollageEditPanel2 : () -> Unit {
    /**
     * Has an empty body, so it has no effect.
     */
    override fun invoke() {}
}
