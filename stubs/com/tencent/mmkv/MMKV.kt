// Stand-in for com.tencent.mmkv.MMKV (its native library can't load under Robolectric).
// Keeps the members the app calls and stores for real, in a SharedPreferences file. Like MMKV, a read
// under another type than the one written gives the default instead of failing; ints and longs read
// as each other.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val sp: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = sp.edit().putBoolean(key, value).commit()
    fun encode(key: String, value: Int): Boolean = sp.edit().putInt(key, value).commit()
    fun encode(key: String, value: Long): Boolean = sp.edit().putLong(key, value).commit()
    fun encode(key: String, value: Float): Boolean = sp.edit().putFloat(key, value).commit()
    fun encode(key: String, value: String?): Boolean = sp.edit().putString(key, value).commit()

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = sp.all[key] as? Boolean ?: defaultValue
    fun decodeInt(key: String, defaultValue: Int): Int = (sp.all[key] as? Number)?.toInt() ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long): Long = (sp.all[key] as? Number)?.toLong() ?: defaultValue
    fun decodeFloat(key: String, defaultValue: Float): Float = sp.all[key] as? Float ?: defaultValue
    fun decodeString(key: String, defaultValue: String?): String? = sp.all[key] as? String ?: defaultValue

    /** SharedPreferences form of decodeString. */
    fun getString(key: String, defValue: String?): String? = decodeString(key, defValue)

    fun removeValueForKey(key: String) {
        sp.edit().remove(key).commit()
    }

    fun clearAll() {
        sp.edit().clear().commit()
    }

    companion object {
        private var context: Context? = null
        private var default: MMKV? = null

        /** Returns the folder the data lives in, as MMKV does. */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return this.context!!.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV {
            val ctx = context ?: throw IllegalStateException("MMKV.initialize() has not been called")
            return default ?: MMKV(ctx.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)).also { default = it }
        }
    }
}
