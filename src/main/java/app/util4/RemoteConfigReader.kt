package app.util4

/** Reads remote config values; with no remote service each read gives its caller's default. */
object RemoteConfigReader {

    @JvmStatic
    fun get(namespace: String?): RemoteConfigReader = this

    fun getString(key: String?, defaultValue: String): String = RemoteConfig.getString(key, defaultValue)

    /** Copies fetched values into [holder]; nothing has been fetched here, so it stays as it is. */
    @JvmStatic
    fun readInto(holder: Any?) {
    }
}
