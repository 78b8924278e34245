package app.story4

/** A day in one city. */
class DayGrouping(minPhotos: Int) : CityTimeGrouping("%Y-%m-%d", minPhotos) {
    override fun getId(): Int = 312
}
