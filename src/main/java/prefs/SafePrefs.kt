/*
 * Makes SafePrefs another name for the PreferenceStore type.
 */
package prefs

typealias SafePrefs = PreferenceStore
