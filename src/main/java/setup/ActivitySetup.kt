package setup

import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import init.ActivityInitializer

/** The first app-signature check a screen runs as it builds its views (init.ActivityInitializer), under the name ProtectionActivity calls. */
object ActivitySetup {
    @JvmStatic
    fun apply(activity: BaseAppActivity<*, *, *>) = ActivityInitializer.apply(activity)
}
