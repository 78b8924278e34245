/*
 * Selects a country code and id by variant: 0 is AR/5211, 1 is MX/525, 2 is IN/521, and any other
 * value, negatives included, is TR/5212.
 */
package region.story

import app.locale.CountryCodeBase

class LatamTurkeyRegion(
    name: String,
    val variant: Int
) : CountryCodeBase(name) {

    override val countryCode: String
        get() = when (variant) {
            0 -> "AR"
            1 -> "MX"
            2 -> "IN"
            else -> "TR"
        }

    override fun getId(): Int = when (variant) {
            0 -> 5211
            1 -> 525
            2 -> 521
            else -> 5212
        }
}
