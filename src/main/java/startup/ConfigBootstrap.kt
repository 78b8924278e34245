package startup

import app.util4.RemoteConfig

/** Makes sure remote config is set up before a value is read from it. */
object ConfigBootstrap {
    @JvmStatic
    fun ensureInit() {
        val context = ContextInitializer.context ?: return
        RemoteConfig.initialize(context)
    }
}
