/*
 * A Long property delegate that reads and writes the store on every access, keeping no copy.
 */
package prefs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A long kept in PreferenceStore under [key]. */
class LongPreference(private val key: String, private val default: Long) : ReadWriteProperty<Any?, Long> {
    /**
     * getLong takes the default before the key; an unset key reads as [default].
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long = PreferenceStore.getLong(default, key)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) = PreferenceStore.put(value, key)
}
