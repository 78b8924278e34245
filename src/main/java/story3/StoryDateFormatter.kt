/*
 * Builds a story's subtitle as a date formatted in the system locale. It prefers the story's
 * matchDate and falls back to its createTime.
 */
package story3

import com.selvovan.room.bean.story.ImageStory
import formatter.StoryFormatter
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.story.DateFormatHelper

class StoryDateFormatter : StoryFormatter {
    companion object {
        fun normalizeText(origin: String): String {
            return when {
                origin.startsWith("") -> {
                    origin
                }

                else -> {
                    "$origin"
                }
            }
        }
    }

    override fun buildSubtitle(story: ImageStory): String {
        // A matchDate of 0 or below counts as unset, so, for example, matchDate 0 shows createTime
        // instead.
        val dateText = if (story.matchDate > 0) {
            DateFormatHelper.formatTimeSystemLocale(story.matchDate)
        } else {
            DateFormatHelper.formatTimeSystemLocale(story.createTime)
        }
        StringLookup.lookup("", "")
        return dateText
    }
}
