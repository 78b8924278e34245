/*
 * Builds an android.os.Bundle from key-value pairs, choosing the typed put method from each
 * value's runtime type. It throws IllegalArgumentException for a type it cannot store. The order
 * of the type checks decides which put a value gets when it matches several.
 */
package app.sdk

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

import java.io.Serializable

object BundleBuilder {

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = pairs.size.let { size ->
        Bundle(size).apply {
            for ((key, value) in pairs) {
                // Bundle is checked before Parcelable, and CharSequence before Parcelable and
                // Serializable, so a Bundle goes to putBundle and a String to putCharSequence.
                when (value) {
                    // A null value still creates the key, stored as a null String.
                    null -> this.putString(key, null)
                    is Boolean -> this.putBoolean(key, value)
                    is Byte -> this.putByte(key, value)
                    is Char -> this.putChar(key, value)
                    is Double -> this.putDouble(key, value)
                    is Float -> this.putFloat(key, value)
                    is Int -> this.putInt(key, value)
                    is Long -> this.putLong(key, value)
                    is Short -> this.putShort(key, value)
                    is Bundle -> this.putBundle(key, value)
                    is CharSequence -> this.putCharSequence(key, value)
                    is Parcelable -> this.putParcelable(key, value)
                    is BooleanArray -> this.putBooleanArray(key, value)
                    is ByteArray -> this.putByteArray(key, value)
                    is CharArray -> this.putCharArray(key, value)
                    is DoubleArray -> this.putDoubleArray(key, value)
                    is FloatArray -> this.putFloatArray(key, value)
                    is IntArray -> this.putIntArray(key, value)
                    is LongArray -> this.putLongArray(key, value)
                    is ShortArray -> this.putShortArray(key, value)
                    is Array<*> -> {
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        when {
                            // isArrayOf tests the array's component type, not its elements:
                            // arrayOf("a") is a String array and goes to putStringArray, but
                            // arrayOf<Any>("a") has component Object and reaches the throwing
                            // branch. Parcelable is tested first, and String before CharSequence.
                            value.isArrayOf<Parcelable>() -> {
                                this.putParcelableArray(key, value as Array<Parcelable>)
                            }
                            value.isArrayOf<String>() -> {
                                this.putStringArray(key, value as Array<String>)
                            }
                            value.isArrayOf<CharSequence>() -> {
                                this.putCharSequenceArray(key, value as Array<CharSequence>)
                            }
                            value.isArrayOf<java.io.Serializable>() -> {
                                // An array of Serializable elements is stored whole, as one
                                // Serializable value.
                                this.putSerializable(key, value)
                            }
                            else -> {
                                val valueType = value.javaClass.componentType?.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$key\"")
                            }
                        }
                    }
                    is Serializable -> this.putSerializable(key, value)
                    is IBinder -> this.putBinder(key, value)
                    is Size -> BundleSizeHelper.putSize(this, key, value)
                    is SizeF -> BundleSizeHelper.putSizeF(this, key, value)
                    else -> {
                        // canonicalName is null for anonymous and local classes, which then print
                        // as null.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
        }
    }

}
