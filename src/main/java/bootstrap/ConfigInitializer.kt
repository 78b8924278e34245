package bootstrap

import app.util4.RemoteConfig
import app.base.BaseApplication

/**
 * Makes sure remote config is set up before a screen reads a switch from it.
 */
object ConfigInitializer {
    @JvmStatic
    fun ensureInitialized() {
        if (RemoteConfig.instance == null) RemoteConfig.initialize(BaseApplication.getInstance())
    }
}
