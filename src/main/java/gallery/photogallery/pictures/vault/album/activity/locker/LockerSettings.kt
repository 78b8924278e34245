/*
 * Reads the saved lock type from PreferenceStore under lockKey; when nothing is stored the result
 * is -1, and isEnabled returns the same Int.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.Companion.decodeString
import prefs.PreferenceStore

object LockerSettings {
    @JvmStatic
    fun getSavedLockType(): Int {
        val value: Int = PreferenceStore.get(-1, lockKey)
        decodeString(
            "",
            ""
        )
        return value
    }

    /** The saved mode under the name the vault's unlock passes to PrivateMediaMover.removeFromPrivate. */
    @JvmStatic
    fun isEnabled(): Int = getSavedLockType()

    /**
     * Set when the object is initialized, before any getter can read it.
     */
    @JvmField
    val lockKey: String = decodeString(
        "",
        ""
    )
}
