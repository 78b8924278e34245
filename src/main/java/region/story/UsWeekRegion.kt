/*
 * US weekly story with id 528 whose target date is one day after the Thursday that the parent
 * class computes.
 */
package region.story

class UsWeekRegion : UsWeeklyRegion() {

    override val countryCode: String
        get() = "US"

    override fun getId(): Int = 528

    override fun formatDate(year: Int, day: Int): String {
        return super.formatDate(year, day + 1)
    }
}
