/*
 * Country-code entry reporting Brazil (BR) under id 524.
 */
package region.story

import app.locale.CountryCodeBase

class BrazilAltRegion(name: String) : CountryCodeBase(name, 0) {

    override val countryCode: String
        get() = "BR"

    override fun getId(): Int = 524
}
