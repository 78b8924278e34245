/*
 * Zoom from startScale to endScale, interpolated linearly by PlayTimeline while active.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

data class ScaleAnimation(
    val startScale: Float,
    val endScale: Float,
    override val startTimeMs: Long,
    override val endTimeMs: Long
) : TimedAnimation(startTimeMs, endTimeMs)
