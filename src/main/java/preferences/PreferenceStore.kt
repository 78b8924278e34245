/*
 * Lets code importing preferences.PreferenceStore reach the same store in prefs.
 */
package preferences

typealias PreferenceStore = prefs.PreferenceStore
