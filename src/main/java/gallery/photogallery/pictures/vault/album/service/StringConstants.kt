/*
 * Holds one string value, computed by CommonHelper.decode on first access to the object.
 */
package gallery.photogallery.pictures.vault.album.service

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object StringConstants {
    val DEFAULT_VALUE = CommonHelper.decode("", "")
}
