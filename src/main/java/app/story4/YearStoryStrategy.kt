package app.story4

import app.grouping.TimeCityGroup
import java.util.Calendar

/** This year in one city: the cities visited since January. */
class YearStoryStrategy(minPhotos: Int) : CityTimeGrouping("%Y", minPhotos) {
    override fun getId(): Int = 316

    override fun accepts(group: TimeCityGroup): Boolean =
        group.timeGroup == Calendar.getInstance()[Calendar.YEAR].toString()
}
