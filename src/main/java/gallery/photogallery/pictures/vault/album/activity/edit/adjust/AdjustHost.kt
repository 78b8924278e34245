/*
 * Exposes the AdjustPartGuideHelper that an implementing component hosts.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

interface AdjustHost {
    fun getHost(): AdjustPartGuideHelper
}
