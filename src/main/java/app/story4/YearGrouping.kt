package app.story4

/** A year in one city. */
class YearGrouping(minPhotos: Int) : CityTimeGrouping("%Y", minPhotos) {
    override fun getId(): Int = 315
}
