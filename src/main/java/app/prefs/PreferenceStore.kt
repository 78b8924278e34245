package app.prefs

typealias PreferenceStore = prefs.PreferenceStore

typealias PrefUtils = prefs.PreferenceStore
