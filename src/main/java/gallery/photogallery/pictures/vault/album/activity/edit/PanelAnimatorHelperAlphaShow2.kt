/*
 * A stateless object that satisfies the `() -> Unit` function type.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

object PanelAnimatorHelperAlphaShow2 : () -> Unit {
    /**
     * Has no body, so invoking it has no effect.
     */
    override fun invoke() {}
}
