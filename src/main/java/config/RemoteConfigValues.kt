package config

import app.util4.RemoteConfig

/** Remote config strings; with no remote service each read gives its caller's default. */
object RemoteConfigValues {
    @JvmStatic
    fun getString(key: String?, defaultValue: String): String = RemoteConfig.getString(key, defaultValue)
}
