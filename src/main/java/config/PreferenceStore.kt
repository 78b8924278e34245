/*
 * Lets code in this package use prefs.PreferenceStore under the short name PreferenceStore.
 */
package config

typealias PreferenceStore = prefs.PreferenceStore
