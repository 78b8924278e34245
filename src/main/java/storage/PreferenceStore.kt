/*
 * Lets code in the storage package use prefs.PreferenceStore as storage.PreferenceStore.
 */
package storage

typealias PreferenceStore = prefs.PreferenceStore
