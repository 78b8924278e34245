/*
 * Wraps one MMKV instance behind static getters and setters. Every setter name funnels into put,
 * which picks the MMKV encode by the value's runtime type, and every getter name funnels into a
 * typed decode with a default. The prefs getter falls back to the default MMKV when store is still
 * null and caches it there. The names differ only in spelling and argument order, and the type
 * aliases at the end reach the same companion under further class names.
 */
package prefs

import android.util.Log
import com.tencent.mmkv.MMKV

/**
 * The app's key-value store, kept in the default MMKV (MyApp sets [store] at start). Setters take
 * (value, key); getters take (key[, default]), or (default, key) for numbers, as the callers write them.
 */
class PreferenceStore {

    // The forms read through PreferenceStore.instance
    fun getString(key: String, def: String): String = Companion.getString(key, def)

    /**
     * Reads a string, not a double: a missing key, or text that doesn't parse such as "abc", gives
     * 0.0.
     */
    fun getDouble(key: String): Double = prefs.decodeString(key, null)?.toDoubleOrNull() ?: 0.0

    companion object {
        private const val TAG = "PreferenceStore"

        /**
         * Null until assigned. Reads and writes go through prefs, so they still work before it is
         * set.
         */
        @JvmField
        var store: MMKV? = null

        /**
         * A shared object with no state of its own; its members delegate to the companion's MMKV.
         */
        @JvmField
        var instance = PreferenceStore()

        /**
         * The first read with store null assigns the default MMKV to store, so later reads reuse
         * that same instance.
         */
        @JvmStatic
        val prefs: MMKV
            get() = store ?: MMKV.defaultMMKV().also { store = it }

        /**
         * The runtime type picks the encode. A value of any other type is stored as its string: a
         * Double 1.5 becomes "1.5", which getDouble can read back as 1.5.
         */
        @JvmStatic
        fun put(value: Any?, key: String) {
            val kv = prefs
            when (value) {
                // Putting null deletes the key, so the next read returns the caller's default.
                null -> kv.removeValueForKey(key)
                is Boolean -> kv.encode(key, value)
                is Int -> kv.encode(key, value)
                is Long -> kv.encode(key, value)
                is Float -> kv.encode(key, value)
                is String -> kv.encode(key, value)
                else -> kv.encode(key, value.toString())
            }
        }

        // put under the other names its callers use
        @JvmStatic fun putValue(value: Any?, key: String) = put(value, key)
        @JvmStatic fun putString(value: Any?, key: String) = put(value, key)
        @JvmStatic fun putInt(value: Any?, key: String) = put(value, key)
        @JvmStatic fun putLong(value: Any?, key: String) = put(value, key)
        @JvmStatic fun putBoolean(value: Any?, key: String) = put(value, key)
        @JvmStatic fun saveInt(value: Any?, key: String) = put(value, key)
        @JvmStatic fun saveLong(value: Any?, key: String) = put(value, key)
        @JvmStatic fun saveFloat(value: Any?, key: String) = put(value, key)
        @JvmStatic fun saveValue(value: Any?, key: String) = put(value, key)
        @JvmStatic fun saveStatus(value: Any?, key: String) = put(value, key)
        @JvmStatic fun save(value: Any?, key: String) = put(value, key)
        @JvmStatic fun setSetting(value: Any?, key: String) = put(value, key)
        @JvmStatic fun setFlag(value: Any?, key: String) = put(value, key)
        @JvmStatic fun writeInt(value: Any?, key: String) = put(value, key)
        @JvmStatic fun write(value: Any?, key: String) = put(value, key)
        /**
         * The one setter that takes the key first; it still stores through put.
         */
        @JvmStatic fun setBoolean(key: String, value: Boolean) = put(value, key)
        /**
         * Stores true, so a later isFlagSet(key) reads true.
         */
        @JvmStatic fun mark(key: String) = put(true, key)

        @JvmStatic
        fun remove(key: String) = prefs.removeValueForKey(key)

        /**
         * Wipes every key in this MMKV instance, not just one group of settings.
         */
        @JvmStatic
        fun clear() = prefs.clearAll()

        @JvmStatic
        @JvmOverloads
        fun getBoolean(key: String, def: Boolean = false): Boolean = prefs.decodeBool(key, def)
        @JvmStatic fun getBooleanValue(key: String): Boolean = getBoolean(key)
        @JvmStatic fun isFlagSet(key: String): Boolean = getBoolean(key)
        /**
         * Reads the key as a Long, so a value saved through put as a Long reads back unchanged; an
         * unset key gives 0.
         */
        @JvmStatic fun getTimestamp(key: String): Long = getLong(0L, key)
        @JvmStatic fun getBooleanOrDefault(key: String, def: Boolean): Boolean = getBoolean(key, def)

        /**
         * Number getters take the default first; getInt(key) is the same read with default 0.
         */
        @JvmStatic fun getInt(def: Int, key: String): Int = prefs.decodeInt(key, def)
        @JvmStatic fun getInt(key: String): Int = getInt(0, key)
        @JvmStatic fun getIntValue(key: String): Int = getInt(0, key)
        @JvmStatic fun getIntOrDefault(def: Int, key: String): Int = getInt(def, key)
        @JvmStatic fun readInt(def: Int, key: String): Int = getInt(def, key)
        @JvmStatic fun readValue(def: Int, key: String): Int = getInt(def, key)
        @JvmStatic fun getNumber(def: Int, key: String): Int = getInt(def, key)
        /**
         * Returns the same Int as getInt, boxed as a Number.
         */
        @JvmStatic fun getValue(def: Int, key: String): Number = getInt(def, key)

        @JvmStatic fun getLong(def: Long, key: String): Long = prefs.decodeLong(key, def)
        @JvmStatic fun getLong(key: String): Long = getLong(0L, key)
        @JvmStatic fun getLongValue(def: Long, key: String): Long = getLong(def, key)
        @JvmStatic fun getLongValue(key: String): Long = getLong(0L, key)
        @JvmStatic fun getLongOrDefault(def: Long, key: String): Long = getLong(def, key)
        @JvmStatic fun getSetting(def: Long, key: String): Long = getLong(def, key)

        /** Unset reads as -1, "no override", the value its one caller (screen brightness) needs by default. */
        @JvmStatic fun getFloat(key: String): Float = prefs.decodeFloat(key, -1f)

        // Not static on the JVM: Java reaches it through instance, whose member has this signature
        fun getString(key: String, def: String): String = prefs.decodeString(key, def) ?: def
        /**
         * An unset key reads as an empty string.
         */
        @JvmStatic fun getString(key: String): String = getString(key, "")
        @JvmStatic fun readString(key: String): String = getString(key, "")
        @JvmStatic fun read(key: String): String = getString(key, "")

        // get in the three forms its callers use
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> get(def: T, key: String): T = when (def) {
            is Int -> getInt(def, key)
            is Long -> getLong(def, key)
            is Boolean -> getBoolean(key, def)
            is String -> getString(key, def)
            else -> def
        } as T
        /**
         * Unlike the generic get, this one takes the key first and reads a Boolean through
         * getBoolean.
         */
        @JvmStatic fun get(key: String, def: Boolean): Boolean = getBoolean(key, def)
        @JvmStatic fun get(key: String): String = getString(key, "")

        /**
         * Writes to the platform log at info level under TAG and touches no stored value.
         */
        @JvmStatic
        fun logInfo(message: String) {
            Log.i(TAG, message)
        }
    }
}

// The store under the other names its callers use
typealias PrefsManager = PreferenceStore
typealias Prefs = PreferenceStore
typealias PrefStore = PreferenceStore
typealias PrefsStore = PreferenceStore
typealias PrefUtils = PreferenceStore
typealias PrefsUtil = PreferenceStore
typealias PrefUtil = PreferenceStore
typealias SpUtil = PreferenceStore
typealias SharedPrefUtils = PreferenceStore
typealias AppPreferences = PreferenceStore
typealias Preferences = PreferenceStore
