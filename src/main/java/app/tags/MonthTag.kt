/*
 * A FoodTag with fixed type 0 and id 424 that keys pictures by month.
 */
package app.tags

import app.detect.PictureSignature
import java.util.Calendar

class MonthTag(minCount: Int) : FoodTag(minCount) {
    override val type: Int
        get() = 0
    override val id: Int
        get() = 424


    override fun formatDate(calendar: Calendar, pictureSignature: PictureSignature): String {
        calendar.timeInMillis = pictureSignature.createTime
        // Counts months from January 1970, starting at zero; March 2021 gives (51 * 12) + 2 = 614.
        return "${(calendar.get(Calendar.YEAR) - 1970) * 12 + calendar.get(Calendar.MONTH)}"
    }
}
