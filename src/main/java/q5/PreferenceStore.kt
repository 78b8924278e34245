/*
 * Makes q5.PreferenceStore name the same type as prefs.PreferenceStore.
 */
package q5

typealias PreferenceStore = prefs.PreferenceStore
