/*
 * A single shared instance that callers can pass as a no-argument callback.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

object PanelAnimatorHelperAlphaShow1 : () -> Unit {
    /**
     * Returns immediately, and repeated calls change no state.
     */
    override fun invoke() {}
}
