package config

/** Editor features that can be switched off for a build. */
object FeatureConfig {
    /** The AI cutout (com.lanbetec.matting) ships with this app. */
    fun isCutoutAvailable(): Boolean = true
}
