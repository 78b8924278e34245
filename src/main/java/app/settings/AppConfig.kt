package app.settings

import android.text.TextUtils
import app.util4.RemoteConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** Remote settings of the back-press native ad. */
object AppConfig {
    /** The ad layout group the remote config puts this install in (0 when unset). */
    val mode: Int
        get() = RemoteConfig.getString(CommonHelper.decodeString("", ""), "0").toIntOrNull() ?: 0

    /** Whether this install gets the newer back-ad layout. */
    fun isNewLayout(): Boolean = TextUtils.equals(RemoteConfig.getString(CommonHelper.decodeString("", ""), "NO"), "YES")
}
