/*
 * Holds preference key names for the security question, the level and the vault lock. It answers
 * setup queries by reading PreferenceStore, LockerSettings and LockerPreferenceHolder.
 */
package app.retouch

import android.text.TextUtils
import app.math.MathUtils
import app.prefs.PreferenceStore
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerPreferenceHolder
import gallery.photogallery.pictures.vault.album.activity.locker.LockerSettings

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

    // The vault's "more" menu has been opened (its new-item mark goes away)
    @JvmField
    val stringKeyFour: String = CommonHelper.decode("", "")

    // The security question's index, custom question and encrypted answer
    @JvmField
    val KEY_INDEX: String = r_KEY
    @JvmField
    val KEY_QUESTION: String = t_KEY
    @JvmField
    val KEY_ANSWER: String = s_KEY

    // The vault lock: its type, and the saved PIN and pattern
    @JvmField
    val lockTypeKey: String = LockerSettings.lockKey
    @JvmField
    val passwordKey: String = CommonHelper.decode("", "")
    @JvmField
    val patternKey: String = CommonHelper.decode("", "")

    private val DEFAULT_LEVEL = 3

    @JvmStatic
    fun hasStoredKey(): Boolean {
        return !TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decode("", "")))
    }

    @JvmStatic
    fun hasStoredIndex(): Boolean {
        // getStoredIndex returns -1 when nothing is saved, so any stored value other than -1
        // counts as present.
        return getStoredIndex() != -1
    }


    @JvmStatic
    fun getLevel(): Int {
        // A missing value defaults to 3, and stored values are clamped to 1..5, so a saved 9 reads
        // as 5 and a saved 0 reads as 1.
        val level = PreferenceStore.getNumber(DEFAULT_LEVEL, a_KEY).toInt()
        return MathUtils.clamp(level,1,5)
    }

    @JvmStatic
    fun getStoredIndex(): Int {
        return PreferenceStore.getNumber(-1, r_KEY).toInt()
    }

    @JvmStatic
    fun indexOfIndex(): Int = getStoredIndex()

    @JvmStatic
    fun getLockType(): Int = LockerSettings.getSavedLockType()

    @JvmStatic
    fun isFingerprintOn(): Boolean = LockerPreferenceHolder.isEnabled()

    /**
     * True when either the stored key string is non-empty or an index is saved.
     */
    @JvmStatic
    fun isEnabled(): Boolean = (hasStoredKey() || hasStoredIndex())
}
