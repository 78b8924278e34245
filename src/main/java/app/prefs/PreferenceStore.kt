/*
 * Gives prefs.PreferenceStore three names in this package, all of them the same type.
 */
package app.prefs

typealias PreferenceStore = prefs.PreferenceStore

typealias PrefUtils = prefs.PreferenceStore

typealias SettingsStore = prefs.PreferenceStore
