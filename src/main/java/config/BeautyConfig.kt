package config

/** The largest photo, in pixels, that the retouch pipeline takes; set from the retouch settings. */
object BeautyConfig {
    var maxPixels: Long = 4L * 1024 * 1024
}
