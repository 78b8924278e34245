/*
 * Holds one gradient background entry, local or remote, plus selection and load flags.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import app.download.CacheKey
import app.download.ResourceCache

data class BgGradientItem(
    val name: String,
    val isLocal: Boolean,
    val localPath: String,
    val remoteUrl: String,
) {
    /**
     * These are body properties, so equals, hashCode and copy ignore them.
     */
    var selected = false
    var loaded = false

    val isAvailable: Boolean
        get() {
            // Local items are always available; remote ones only once cached.
            return if (isLocal) true
            else ResourceCache.isResourceCached(
                CacheKey(
                    12,
                    remoteUrl,
                    localPath,
                    null,
                )
            )
        }

    override fun toString(): String =
        "BgGradientItem(name=$name, isLocal=$isLocal$localPath, remoteUrl=$remoteUrl)"
}
