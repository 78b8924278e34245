package com.cylalor.kotpref.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * A string value stored under [key], [defaultValue] until one is written; writes are asynchronous.
 */
class DefaultStringStore(
    val key: String,
    override val defaultValue: String
) : AbstractStore<String>() {
    override val isSynchronous: Boolean
        get() = false
    override val keyName: String
        get() = key
    override val preferencesKey: Preferences.Key<String>
        get() = stringPreferencesKey(key)
}
