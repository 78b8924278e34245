/*
 * Groups a media count and total size under a privacy type, a type and a recycled value.
 */
package app.media.stats

data class MediaTypeStats(
    val privacyType: Int,
    val type: Int,
    val isRecycled: Int,
    val count: Int,
    val totalSize: Long
)
