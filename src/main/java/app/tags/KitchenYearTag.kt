/*
 * A keyword filter that matches cookware and kitchen labels and keys pictures by year.
 */
package app.tags

import app.detect.PictureSignature
import story.filter.KeywordStoryFilter
import java.util.Calendar

class KitchenYearTag(
    id: String,
    type: Int,
    minCount: Int
) : KeywordStoryFilter(
    id, type, minCount
) {
    /**
     * The constructor's id and type go to the superclass; these getters return fixed values (2 and
     * 422) whatever was passed.
     */
    override val type: Int
        get() = 2
    override val id: Int
        get() = 422

    override fun getMatchLabels(): List<String> {
        return listOf("Cookware and bakeware","Kitchen")
    }

    override fun formatDate(calendar: Calendar, pictureSignature: PictureSignature): String {
        calendar.timeInMillis = pictureSignature.createTime
        return "${calendar.get(Calendar.YEAR)}"
    }
}
