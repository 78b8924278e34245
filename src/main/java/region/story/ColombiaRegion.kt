/*
 * Maps a variant number to a country code and id: variant 0 gives CO with 526, and any other value
 * gives IN with 522.
 */
package region.story

import app.locale.CountryCodeBase

class ColombiaRegion(name: String, val variant: Int) : CountryCodeBase(name) {

    override val countryCode: String
        get() = when (variant) {
            0 -> "CO"
            else -> "IN"
        }

    override fun getId(): Int = when (variant) {
            0 -> 526
            else -> 522
        }
}
