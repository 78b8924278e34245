package region.story

class UsWeekRegion : UsWeeklyRegion() {

    override val countryCode: String
        get() = "US"

    override val id: Int
        get() = 528

    override fun formatDate(year: Int, day: Int): String {
        return super.formatDate(year, day + 1)
    }
}
