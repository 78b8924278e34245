/*
 * A single yes-or-no query saying whether an app-open ad may show.
 */
package appopen.ads

interface AppOpenAdChecker {
    fun canShowOpenAd(): Boolean
}
