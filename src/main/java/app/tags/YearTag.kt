/*
 * A FoodTag with fixed type 0 and id 425 that keys pictures by year.
 */
package app.tags

import app.detect.PictureSignature
import java.util.Calendar

class YearTag(minCount: Int) : FoodTag(minCount) {
    override val type: Int
        get() = 0
    override val id: Int
        get() = 425


    override fun formatDate(calendar: Calendar, pictureSignature: PictureSignature): String {
        // Overwrites the time on the calendar passed in; a picture from 2021 gives "2021".
        calendar.timeInMillis = pictureSignature.createTime
        return "${calendar.get(Calendar.YEAR)}"
    }
}
