/*
 * Lets code in the store package use prefs.PreferenceStore as store.PreferenceStore.
 */
package store

typealias PreferenceStore = prefs.PreferenceStore
