package app.media.stats

/** One `media` row read by a raw query; only the columns the query selects are filled. */
class MediaStatItem {
    @JvmField var path: String? = null
    @JvmField var originalPath: String? = null
    @JvmField var parentPath: String? = null
    @JvmField var lastModified: Long = 0
    @JvmField var size: Long = 0
    @JvmField var type: Int = 0
    @JvmField var takenTime: Long = 0
    @JvmField var videoDuration: Int = 0
}
