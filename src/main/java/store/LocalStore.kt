package store

// Process-wide local store, created once by AppPolicyHelper.getLocalStore().
class LocalStore {
    companion object {
        @Volatile
        @JvmField
        var instance: LocalStore? = null
    }
}
