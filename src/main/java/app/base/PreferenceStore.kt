/*
 * Lets app.base importers use prefs.PreferenceStore under the same name.
 */
package app.base

typealias PreferenceStore = prefs.PreferenceStore
