package app.download

/**
 * A remote resource the app caches (a LUT, a font, a pattern, a piece of music): where it is
 * downloaded from and the md5 its file must have ("" when the file is not checked).
 */
data class CacheKey(val pathSegment: String, val md5: String = "") {
    /**
     * The form some callers write: the default-argument mask and marker first, as the compiler
     * passes them, then the url and the md5.
     */
    constructor(defaults: Int, pathSegment: String, md5: String, marker: Any?) : this(pathSegment, md5)

    /** The file name the resource is stored under, when the caller names one ("" otherwise). */
    var path: String = ""
        private set

    constructor(pathSegment: String, md5: String, path: String) : this(pathSegment, md5) {
        this.path = path
    }

    val url: String
        get() = pathSegment

    val name: String
        get() = md5

    val downloadUrl: String
        get() = pathSegment
}
