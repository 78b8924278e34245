/*
 * Property delegate backed by a KotStoreModel's DataStore. Getting blocks on the first Preferences
 * snapshot and returns defaultValue when the key is absent; setting writes the value and, in the
 * same edit, a long key named keyName plus "__udt" holding the current epoch milliseconds.
 * Subclasses supply the key, the default, the name and whether writes block.
 */
package com.cylalor.kotpref.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.cylalor.kotpref.KotStoreModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlin.reflect.KProperty

abstract class AbstractStore<T> {
    abstract val defaultValue: T
    abstract val preferencesKey: Preferences.Key<T>
    abstract val isSynchronous: Boolean
    abstract val keyName: String

    operator fun getValue(pref: KotStoreModel, property: KProperty<*>): T =
        runBlocking {
            pref.dataStore.data.first()[preferencesKey] ?: defaultValue
        }


    operator fun setValue(pref: KotStoreModel, property: KProperty<*>, value: T) {
        val dataStore = pref.dataStore
        val preferencesKey = this.preferencesKey
        val scope = pref.scope
        // When true, runBlocking waits for the edit to commit, so an immediate get sees the new
        // value; otherwise the edit is launched on the model's IO scope and may land later.
        if (isSynchronous) {
            runBlocking {
                dataStore.edit {
                    it[preferencesKey] = value
                    // time of the last write to this key
                    val udtKey = longPreferencesKey("${keyName}__udt")
                    it[udtKey] = System.currentTimeMillis()
                }
            }
        } else {
            scope.launch {
                dataStore.edit {
                    it[preferencesKey] = value
                    // time of the last write to this key
                    val udtKey = longPreferencesKey("${keyName}__udt")
                    it[udtKey] = System.currentTimeMillis()
                }
            }
        }
    }
}
