/*
 * A parcelable pair of integer coordinates, kept intact by @Keep and used as a contour point.
 */
package me.selnotec.imaging.core

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ContourPoint(
    val x: Int = 0,
    val y: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Writes x then y, the same order the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContourPoint> {
        override fun createFromParcel(parcel: Parcel): ContourPoint {
            return ContourPoint(parcel)
        }

        override fun newArray(size: Int): Array<ContourPoint?> {
            return arrayOfNulls(size)
        }
    }
}
