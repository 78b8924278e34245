/*
 * A FoodTag with fixed type 1 and id 423 that keys pictures by calendar day.
 */
package app.tags

import app.detect.PictureSignature
import java.util.Calendar

class DayDateTag(minCount: Int) : FoodTag(minCount) {
    override val type: Int
        get() = 1
    override val id: Int
        get() = 423


    override fun formatDate(calendar: Calendar, pictureSignature: PictureSignature): String {
        calendar.timeInMillis = pictureSignature.createTime
        // Calendar.MONTH is zero-based, hence +1; 5 March 2021 gives "2021-3-5", with no zero
        // padding.
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)+1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
    }
}
