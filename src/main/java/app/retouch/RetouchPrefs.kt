package app.retouch

import android.text.TextUtils
import app.math.MathUtils
import app.prefs.PreferenceStore
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object RetouchPrefs {
    @JvmField
    val r_KEY: String = CommonHelper.decode("", "")
    @JvmField
    val t_KEY: String = CommonHelper.decode("", "")
    @JvmField
    val s_KEY: String = CommonHelper.decode("", "")
    @JvmField
    val e_KEY: String = CommonHelper.decode("", "")
    @JvmField
    val a_KEY: String = CommonHelper.decode("", "")
    @JvmField
    val u_KEY: String = CommonHelper.decode("", "")

    private val DEFAULT_LEVEL = 3

    fun hasStoredKey(): Boolean {
        return !TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decode("", "")))
    }

    fun hasStoredIndex(): Boolean {
        return getStoredIndex() != -1
    }


    fun getLevel(): Int {
        val level = PreferenceStore.getNumber(DEFAULT_LEVEL, a_KEY).toInt()
        return MathUtils.clamp(level,1,5)
    }

    fun getStoredIndex(): Int {
        return PreferenceStore.getNumber(-1, r_KEY).toInt()
    }

    fun isEnabled(): Boolean = (hasStoredKey() || hasStoredIndex())
}
