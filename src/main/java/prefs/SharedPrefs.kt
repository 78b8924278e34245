/*
 * Makes SharedPrefs another name for the PreferenceStore type.
 */
package prefs

typealias SharedPrefs = PreferenceStore
