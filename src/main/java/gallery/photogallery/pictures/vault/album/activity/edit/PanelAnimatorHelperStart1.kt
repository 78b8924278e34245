/*
 * A stateless object usable as a `() -> Unit` value, such as a lambda argument.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

object PanelAnimatorHelperStart1 : () -> Unit {
    /**
     * Does nothing when called and holds no state between calls.
     */
    override fun invoke() {}
}
