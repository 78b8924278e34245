package app.media.stats

/** The shown size of a similar-photo preview, kept by path; JsonUtil stores these as JSON. */
class ImageSize {
    @JvmField
    var path: String? = null

    @JvmField
    var pathKey: String? = null

    @JvmField
    var width = 0

    @JvmField
    var height = 0

    /** Set once the size has been measured from the loaded image. */
    @JvmField
    var isFromGlide = false
}
