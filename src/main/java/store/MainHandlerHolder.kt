package store

// Holds the main-thread poster made by AppPolicyHelper.getMainPoster().
object MainHandlerHolder {
    @Volatile
    @JvmField
    var instance: FrameSurfaceState? = null
}
