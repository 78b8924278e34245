/*
 * Base class for preference models: a subclass overrides prefName, and the first access to
 * dataStore builds a Preferences DataStore stored at filesDir/datastore/<prefName>.preferences_pb,
 * migrating a SharedPreferences file of the same name into it. The factory methods return property
 * delegates for string, boolean and long keys, which read and write through this dataStore and use
 * scope for writes launched in the background.
 */
package com.cylalor.kotpref

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import com.cylalor.kotpref.store.BooleanPref
import com.cylalor.kotpref.store.DefaultStringStore
import com.cylalor.kotpref.store.LongPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File

abstract class KotStoreModel {


    /**
     * Left empty here; dataStore throws IllegalStateException unless a subclass overrides this
     * with a non-empty name.
     */
    open val prefName: String = ""
    val storeBackend = StoreBackend
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Lazy, so the overridden prefName is read only after subclass construction;
     * StoreBackend.context must be non-null by first access or the !! throws.
     */
    val dataStore: DataStore<Preferences> by lazy {
        if (prefName.isNotEmpty()) {
            PreferenceDataStoreFactory.create(
                corruptionHandler = null,
                migrations = listOf(SharedPreferencesMigration(
                    storeBackend.context!!,
                    prefName
                )),
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                produceFile = {
                    File(
                        storeBackend.context!!.applicationContext.filesDir,
                        "datastore/$prefName.preferences_pb"
                    )
                }
            )
        } else {
            throw IllegalStateException("kotprefName为空，请显示指定sp名称！")
        }
    }

    fun newStringStore(key: String): DefaultStringStore = DefaultStringStore(key, "")
    fun newBooleanStore(key: String, defaultValue: Boolean): BooleanPref =
        BooleanPref(key, defaultValue, false)
    fun newLongStore(key: String): LongPref = LongPref(key, false)
}
