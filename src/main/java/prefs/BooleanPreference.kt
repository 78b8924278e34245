/*
 * A property delegate whose every read and write goes straight to the store, with no cached copy.
 */
package prefs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A boolean kept in PreferenceStore under [key]. */
class BooleanPreference(private val key: String, private val default: Boolean) : ReadWriteProperty<Any?, Boolean> {
    /**
     * An unset key reads as [default].
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = PreferenceStore.getBoolean(key, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = PreferenceStore.put(value, key)
}
