/*
 * Makes prefs.PreferenceStore reachable from this package under the same name.
 */
package app.preference

typealias PreferenceStore = prefs.PreferenceStore
