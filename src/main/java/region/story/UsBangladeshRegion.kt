/*
 * Picks a country code and id by variant: 0 gives US with id 529, and any other value gives BD
 * with id 5210.
 */
package region.story

import app.locale.CountryCodeBase

class UsBangladeshRegion(
    name: String,
    val variant: Int
) : CountryCodeBase(name) {

    override val countryCode: String
        get() = when (variant) {
            0 -> "US"
            else -> "BD"
        }

    override fun getId(): Int = when (variant) {
            0 -> 529
            else -> 5210
        }
}
