package store

// Process-wide config store, created once by AppPolicyHelper.getConfigStore().
class ConfigStore {
    companion object {
        @Volatile
        @JvmField
        var instance: ConfigStore? = null
    }
}
