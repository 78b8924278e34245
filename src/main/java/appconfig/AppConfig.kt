package appconfig

import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.utils.DebugUtil

/** The app-wide switches as the importers of appconfig.AppConfig name them: premium state and build type. */
object AppConfig {
    @JvmStatic
    fun isPremium(): Boolean = SubscriptionManager.isPremium()

    @JvmStatic
    fun isDebugBuild(): Boolean = DebugUtil.isDebug()
}
