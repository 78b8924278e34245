package app.config

/** Build-flavour switches. This build is the gallery app, not the separate retouch app. */
object BuildConfigUtils {
    @JvmStatic
    fun isRetouch(): Boolean = false
}
