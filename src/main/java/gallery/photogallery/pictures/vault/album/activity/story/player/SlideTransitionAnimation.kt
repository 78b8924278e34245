/*
 * Slide transition toward nextPeriod in the given orientation; prePeriod is null when nothing
 * precedes it.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

data class SlideTransitionAnimation(
    val orientation: Orientation,
    override val startTimeMs: Long,
    override val endTimeMs: Long,
    val prePeriod: PlayPeriod?,
    val nextPeriod: PlayPeriod
) : TimeRange(startTimeMs, endTimeMs)
