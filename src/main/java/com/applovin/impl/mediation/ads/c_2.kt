package com.applovin.impl.mediation.ads

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import prefs.PreferenceStore

/** The app's own flag reader under this name: a boolean preference read under a hidden key, false until set. */
object c_2 {
    @JvmStatic
    fun l(s: String, s1: String): Boolean = PreferenceStore.getBoolean(CommonHelper.decodeString(s, s1), false)
}
