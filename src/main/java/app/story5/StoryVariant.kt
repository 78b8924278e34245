/*
 * Configures a KeywordStoryFilter in two flavours keyed by variant. Variant 0 takes its labels
 * from e_2.A("Bird") and rejects pictures labelled Duck or Penguin; variant 1 uses e_2.A("Fruit"),
 * matches apple, banana or orange objects and formats dates as month counts. Values other than 0
 * and 1 share variant 1's id and labels but keep the base objects and date format.
 */
package app.story5

import app.detect.PictureSignature
import com.google.android.tools.e_2
import story.filter.KeywordStoryFilter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar

class StoryVariant(
    maxCount: Int,
    startIndex: Int,
    val variant: Int,
    keyword: String
) : KeywordStoryFilter(keyword, maxCount, startIndex) {
    /**
     * Both branches return 2, so priority does not depend on variant.
     */
    override fun getPriority() = when (variant) {
        0 -> 2
        else -> 2
    }

    /**
     * Variant 0 is 411; every other value, not only 1, is 421.
     */
    override fun getId() = when (variant) {
        0 -> 411
        else -> 421
    }

    override fun formatDate(calendar: Calendar, pictureSignature: PictureSignature): String {
        // Only variant 1 replaces the base date format; all other variants fall through to super.
        when (variant) {
            1 -> {
                val date = Instant.ofEpochMilli(pictureSignature.createTime)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()

                // Calculate months since an epoch year (e.g., Unix epoch year 1970)
                val epochDate = LocalDate.ofEpochDay(0)
                val monthsDifference = ChronoUnit.MONTHS.between(epochDate, date)
                // For example, 55 complete months since epoch day 0 gives the string "55".
                return monthsDifference.toString()
            }
        }
        return super.formatDate(calendar, pictureSignature)
    }

    override fun getMatchLabels(): List<String> {
        return when (variant) {
            0 -> e_2.A("Bird")
            else -> e_2.A("Fruit")
        }
    }

    override fun getMatchObjects(): List<String> {
        return when (variant) {
            // Variant 0 and any value other than 1 keep the base object list.
            1 -> listOf("apple", "banana", "orange")
            else -> super.getMatchObjects()
        }
    }

    override fun matchesPicture(
        pictureSignature: PictureSignature,
        matchObjects: List<String>,
        matchLabels: List<String>
    ) = when (variant) {
        0 -> {
            // The base match must pass and no label may equal Duck or Penguin exactly, which keeps
            // such pictures out of variant 0.
            super.matchesPicture(pictureSignature, matchObjects, matchLabels) &&
                    pictureSignature.getLabelNames().none { it == "Duck" || it == "Penguin" }
        }

        else -> super.matchesPicture(pictureSignature, matchObjects, matchLabels)
    }
}
