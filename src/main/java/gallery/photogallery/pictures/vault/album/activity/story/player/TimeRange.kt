/*
 * Base for spans with a start and end time in milliseconds, both open for override.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

abstract class TimeRange(open val startTimeMs: Long, open val endTimeMs: Long)
