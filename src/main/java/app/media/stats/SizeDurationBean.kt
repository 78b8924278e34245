package app.media.stats

/**
 * 媒体文件大小和时长数据类
 */
data class SizeDurationBean(
    @JvmField val path: String = "",
    @JvmField val size: Long = 0,
    @JvmField val videoDuration: Long = 0
)
