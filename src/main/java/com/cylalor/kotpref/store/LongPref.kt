/*
 * Long DataStore preference keyed by the given string. Unlike the boolean preference, its default
 * is fixed at zero, and only the synchronous flag is set by the caller.
 */
package com.cylalor.kotpref.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

class LongPref(
    val key: String,
    override val isSynchronous: Boolean
): AbstractStore<Long>() {
    override val defaultValue: Long
        get() = 0L
    override val keyName: String
        get() = key
    override val preferencesKey: Preferences.Key<Long>
        get() = longPreferencesKey(key)
}
