/*
 * Describes one background pattern, stored locally or remotely and possibly VIP, plus the state
 * flags the pattern list changes as the user works with it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

data class BgPatternItem(
    val name: String,
    val isLocal: Boolean,
    val localPath: String,
    val remoteUrl: String,
    val isVip: Boolean
) {
    /**
     * These flags are declared in the body, so the data class equals, hashCode and copy ignore
     * them and compare only the constructor values.
     */
    var selected = false
    var loading = false
    var failed = false
    @JvmField
    var index = 0
    var options: MutableList<BgPatternDetailItem> = mutableListOf()

    override fun toString(): String =
        "BgPatternItem(name=" + name + ", isLocal=" + isLocal + "" + localPath +
            ", remoteUrl=" + remoteUrl + ", isVip=" + isVip + ")"
}
