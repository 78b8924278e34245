package app.strings

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

object EncodedStrings {

    val primaryText = StringLookup.decodeString("","")
    val secondaryText = StringLookup.decodeString("","")
    val tertiaryText = StringLookup.decodeString("","")

    // Decoded once at initialization; the result is not kept.
    init {
        StringLookup.decodeString("","")
    }

}
