package app.strings

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

/**
 * String decoded once when the object is initialized.
 */
object StringHolder {

    @JvmField
    val text: String = StringLookup.decode("",
            "")
}
