/*
 * Holds two string keys, each computed once by CommonHelper.decode when the object is first
 * accessed.
 */
package gallery.photogallery.pictures.vault.album.service

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object PrivateDataKeys {
    val primaryKey: String = CommonHelper.decode("", "")
    val secondaryKey: String = CommonHelper.decode("", "")
}
