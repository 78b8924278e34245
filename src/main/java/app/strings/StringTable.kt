/*
 * The first access to StringTable runs all four StringLookup.decode calls in declaration order,
 * and later reads return the stored strings.
 */
package app.strings

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

/**
 * Strings decoded once when the object is initialized.
 */
object StringTable {

    @JvmField
    val firstText: String = StringLookup.decode("",
            "")

    @JvmField
    val secondText: String = StringLookup.decode("",
            "")

    @JvmField
    val thirdText: String = StringLookup.decode("",
            "")

    @JvmField
    val fourthText: String = StringLookup.decode("",
            "")
}
