/*
 * Holds the launch options parsed from an Intent or Bundle.
 */
package gallery.photogallery.pictures.vault.album.deeplink

data class DeepLinkParams(
    val isThird: Boolean = false,
    val thirdPath: String = "",
    val isBuiltinEdit: Boolean = false,
    val action: String = "",
) {
    companion object {
        /**
         * Instance with every field at its default.
         */
        val DEFAULT = DeepLinkParams()
    }
}
