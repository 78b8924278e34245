package adjust

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** The app's Adjust token (a hidden string). */
object AdjustCredentials {
    @JvmField
    val token: String? = CommonHelper.decodeString("", "")
}
