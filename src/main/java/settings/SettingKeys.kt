package settings

import app.retouch.RetouchPrefs

/** Keys of settings that screens write; the recovery count is the number of wrong tries before the vault offers recovery. */
object SettingKeys {
    @JvmField
    val recoveryCount: String = RetouchPrefs.a_KEY
}
