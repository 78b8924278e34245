/*
 * Holds one media entry's path, size, duration and file name, in mutable fields, with equality and
 * hashing based on all four values.
 */
package app.click

class PlayData {
    @JvmField
    var path: String? = null

    @JvmField
    var size: Long = 0

    @JvmField
    var videoDuration: Int = 0

    @JvmField
    var filename: String? = null

    /**
     * Two instances are equal only when all four fields match; two null strings count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlayData) {
            return false
        }
        if (path != other.path) {
            return false
        }
        if (size != other.size) {
            return false
        }
        if (videoDuration != other.videoDuration) {
            return false
        }
        if (filename != other.filename) {
            return false
        }
        return true
    }

    /**
     * The fields are combined with a multiplier of 31 and null strings count as 0, so equal
     * objects hash alike. A fresh instance hashes to 0. The fields are mutable, so changing one
     * after insertion into a hash set changes where it belongs.
     */
    override fun hashCode(): Int {
        var result = path?.hashCode() ?: 0
        result = result * 31 + size.hashCode()
        result = result * 31 + videoDuration
        return result * 31 + (filename?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "PlayData(path=$path, size=$size, videoDuration=$videoDuration, filename=$filename)"
}
