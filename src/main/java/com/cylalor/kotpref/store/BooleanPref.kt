/*
 * Boolean DataStore preference; both the key name and the preferences key come from the given
 * string, and the caller sets the default.
 */
package com.cylalor.kotpref.store

import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPref(
    val key: String,
    override val defaultValue: Boolean,
    override val isSynchronous: Boolean
) : AbstractStore<Boolean>() {
    override val keyName: String
        get() = key
    override val preferencesKey
        get() = booleanPreferencesKey(key)
}
