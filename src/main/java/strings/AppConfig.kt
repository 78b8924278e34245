package strings

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup

/** The hidden-string lookup (decode/lookup) as the importers of strings.AppConfig name it. */
typealias AppConfig = StringLookup
