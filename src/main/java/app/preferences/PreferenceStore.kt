/*
 * Makes prefs.PreferenceStore reachable from this package under the same name.
 */
package app.preferences

typealias PreferenceStore = prefs.PreferenceStore
