/*
 * A stateless singleton usable wherever a `() -> Unit` callback is expected.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

object PanelAnimatorHelperAlphaHide1 : () -> Unit {
    /**
     * Has an empty body, so calling it has no effect.
     */
    override fun invoke() {}
}
