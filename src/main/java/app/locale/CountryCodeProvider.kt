/*
 * Declares the one read-only countryCode string that implementers must supply.
 */
package app.locale

interface CountryCodeProvider {

    val countryCode: String
}
