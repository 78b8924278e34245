package app.story4

/** A week in one city. */
class FillGrouping(minPhotos: Int) : CityTimeGrouping("%Y-%W", minPhotos) {
    override fun getId(): Int = 314
}
