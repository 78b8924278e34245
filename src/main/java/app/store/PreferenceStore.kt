/*
 * Gives prefs.PreferenceStore two names in this package; both are the same type.
 */
package app.store

typealias PreferenceStore = prefs.PreferenceStore

typealias PrefStore = prefs.PreferenceStore
