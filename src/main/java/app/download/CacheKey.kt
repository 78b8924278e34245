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

    val downloadUrl: String
        get() = pathSegment
}
