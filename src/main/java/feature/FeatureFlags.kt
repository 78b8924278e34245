package feature

/**
 * Whether the editor's new features are switched on (their "new" tags show first). Remote config
 * would switch them; there is none here, so they stay off.
 */
object FeatureFlags {
    @JvmStatic
    val enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
