package app.story4

/** All the pictures of one city. */
class CityGrouping(minPhotos: Int) : CityTimeGrouping("city", minPhotos) {
    override fun getId(): Int = 311
}
