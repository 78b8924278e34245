/*
 * Base for per-period animations; PlayTimeline treats their range as half-open.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

abstract class TimedAnimation(
    open val startTimeMs: Long,
    open val endTimeMs: Long
)
