package gallery.photogallery.pictures.vault.album.utils

import android.content.pm.ApplicationInfo
import app.base.BaseApplication

/** Whether the installed app is a debuggable build. */
object DebugUtil {
    @JvmStatic
    fun isDebug(): Boolean = (BaseApplication.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
