/*
 * Lets code importing preference.PreferenceStore reach the one store in prefs.
 */
package preference

typealias PreferenceStore = prefs.PreferenceStore
