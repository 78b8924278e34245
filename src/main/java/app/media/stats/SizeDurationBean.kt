package app.media.stats

/**
 * 媒体文件大小和时长数据类
 */
data class SizeDurationBean(
    val path: String = "",
    val size: Long = 0,
    val videoDuration: Long = 0
)
