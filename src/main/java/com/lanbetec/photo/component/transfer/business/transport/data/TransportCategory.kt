/*
 * Describes one category of transferred media by a bit-coded category, an item count and a byte
 * size, and converts it to and from a Parcel and JSON. The companion holds the category codes, the
 * Parcel creator and the factories; the parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.lanbetec.photo.component.transfer.business.transport.data

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class TransportCategory(
    val category: Int, val count: Int, val size: Long
) : Serializable, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readInt(), parcel.readLong()
    )

    companion object {
        // Bit 0 marks a locker category and bit 1 a video: 0 is image, 1 image locker, 2 video, 3
        // video locker, and CATEGORY_LOCKER shares the value 3.
        const val CATEGORY_MASK_LOCKER = 0x01
        const val CATEGORY_IMAGE = 0x00
        const val CATEGORY_IMAGE_LOCKER = 0x01
        const val CATEGORY_VIDEO = 0x02
        const val CATEGORY_VIDEO_LOCKER = 0x03
        const val CATEGORY_LOCKER = 0x03

        const val CATEGORY_WILL_TAKE = 1024L

        @JvmField
        val CREATOR = object : Parcelable.Creator<TransportCategory> {
            override fun createFromParcel(parcel: Parcel): TransportCategory {
                return TransportCategory(parcel)
            }

            override fun newArray(size: Int): Array<TransportCategory?> {
                return arrayOfNulls(size)
            }
        }

        // Builds a category with zero count and size, as used for defaults.
        fun create(category: Int): TransportCategory {
            return TransportCategory(category, 0, 0)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): TransportCategory {
            return TransportCategory(
                json.getInt("category"),
                json.getInt("count"),
                json.getLong("size")
            )
        }

    }

    fun isLockCategory(): Boolean {
        // Tests the locker bit: 3 and 1 gives 1, so true; 2 and 1 gives 0, so false.
        return category and CATEGORY_MASK_LOCKER == CATEGORY_MASK_LOCKER
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put("category", category)
        obj.put("count", count)
        obj.put("size", size)
        return obj
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes int, int, long, the order the Parcel constructor reads back.
        parcel.writeInt(category)
        parcel.writeInt(count)
        parcel.writeLong(size)
    }

    override fun describeContents(): Int {
        return 0
    }

}
