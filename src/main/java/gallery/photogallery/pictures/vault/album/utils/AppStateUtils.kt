package gallery.photogallery.pictures.vault.album.utils

import app.base.BaseApplication

/** Whether the app's start has run in this process (its Application exists). */
object AppStateUtils {
    @JvmStatic
    fun isReady(): Boolean = runCatching { BaseApplication.getInstance() != null }.getOrDefault(false)
}
