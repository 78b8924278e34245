package config

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** Reads an on/off setting stored under a hidden key (the pair [first], [second]). */
object FlagReader {
    @JvmStatic
    fun readFlag(first: String, second: String, def: Boolean): Boolean =
        prefs.PreferenceStore.getBoolean(CommonHelper.decodeString(first, second), def)
}
