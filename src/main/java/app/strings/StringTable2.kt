/*
 * Holds six string constants, each computed by one StringLookup.decodeString call when the object
 * is first initialized.
 */
package app.strings

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

object StringTable2 {

    @JvmField
    val stringOne = StringLookup.decodeString("", "")
    @JvmField
    val stringTwo = StringLookup.decodeString("", "")
    @JvmField
    val stringThree = StringLookup.decodeString("", "")
    @JvmField
    val stringFour = StringLookup.decodeString("", "")
    @JvmField
    val stringFive = StringLookup.decodeString("", "")
    @JvmField
    val stringSix = StringLookup.decodeString("", "")
}
