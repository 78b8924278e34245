/*
 * Country-code entry reporting Brazil (BR) under id 523.
 */
package region.story

import app.locale.CountryCodeBase

class BrazilRegion(name: String) : CountryCodeBase(name, 0) {

    override val countryCode: String
        get() = "BR"

    override fun getId(): Int = 523
}
