package flags

import app.ui.callbacks.MultiCallback

/** Boolean preferences under hidden keys (MultiCallback.getBooleanFlag) as the importers of flags.FlagStore name them. */
object FlagStore {
    @JvmStatic
    fun getFlag(key: String, fallback: String, defaultValue: Boolean): Boolean =
        MultiCallback.getBooleanFlag(key, fallback, defaultValue)
}
