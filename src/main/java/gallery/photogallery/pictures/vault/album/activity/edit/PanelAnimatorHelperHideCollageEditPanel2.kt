/*
 * A parameterless `() -> Unit` object with one shared instance and no fields.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

object PanelAnimatorHelperHideCollageEditPanel2 : () -> Unit {
    /**
     * Has an empty body, and any number of calls leave nothing changed.
     */
    override fun invoke() {}
}
