package app.story4

/** A month in one city. */
class MonthGrouping(minPhotos: Int) : CityTimeGrouping("%Y-%m", minPhotos) {
    override fun getId(): Int = 313
}
