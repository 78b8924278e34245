package decor

import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import setup.ActivityConfigurator

/** The second app-signature check a screen runs as it builds its views (setup.ActivityConfigurator), under the name ProtectionActivity calls. */
object ActivityDecor {
    @JvmStatic
    fun apply(activity: BaseAppActivity<*, *, *>) = ActivityConfigurator.apply(activity)
}
