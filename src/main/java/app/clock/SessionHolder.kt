/*
 * Holds one untyped value and reads it through casts. The timestamp and label methods treat the
 * value as a MediumBean, and the sessions flag treats it as a Bundle. The lazily created shared
 * instance starts with a null value.
 */
package app.clock

import android.os.Bundle

import com.selvovan.room.bean.MediumBean

import java.util.HashMap

class SessionHolder : TimestampStore {
    constructor(instance: Any?) {
        value = instance
    }

    public override fun setTimestamp(lastModified: Long) {
        (value as MediumBean).lastModified = lastModified
    }

    public override fun getTimestamp(): Long = (value as MediumBean).lastModified

    public override fun getLabel(): String = (value as MediumBean).path

    /**
     * Leaves value null, because the argument is not stored.
     */
    constructor(i: Int)

    /**
     * Returns null when the key is absent, so "absent" stays distinct from false.
     */
    fun getSessionsEnabled(): Boolean? {
        val bundle = value as Bundle
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled")
        }
        return null
    }

    constructor(filterPropertyMap: HashMap<*, *>) {
        value = filterPropertyMap
    }

    @JvmField
    var value: Any? = null

    companion object {
        @JvmStatic
        fun getInstance(): SessionHolder {
            if (instance == null) {
                instance = SessionHolder(0)
            }
            return instance!!
        }

        @JvmField
        var instance: SessionHolder? = null
    }
}
