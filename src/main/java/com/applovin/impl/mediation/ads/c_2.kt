package com.applovin.impl.mediation.ads

import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import prefs.PreferenceStore

/** The app's own flag reader under this name: a boolean preference read under a hidden key, false until set. */
object c_2 {
    @JvmStatic
    fun l(s: String, s1: String): Boolean = PreferenceStore.getBoolean(CommonHelper.decodeString(s, s1), false)

    /** The string [resId] that a screen fills into [format]; the hidden pair ([s], [s1]) is the check message. */
    @JvmStatic
    fun j(resId: Int, s: String, s1: String, format: String?): String = CompatUtil.getString(resId)
}
