/*
 * Pins getType to 2 for every subclass; both constructors forward only dateGroup, ignoring extra.
 */
package app.locale

import app.story3.DateGroupStory

abstract class CountryCodeBase : DateGroupStory, CountryCodeProvider {

    constructor(dateGroup: String) : super(dateGroup)

    @Suppress("UNUSED_PARAMETER")
    constructor(dateGroup: String, extra: Int) : super(dateGroup)

    final override fun getType(): Int = 2
}
