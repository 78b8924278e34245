/*
 * Bundles the transfer totals for three TransportCategory groups (image, video, locker) with a
 * validity flag, and derives a combined count, a combined size and a padded size estimate from
 * them. Instances cross a Parcel as three nested parcelables followed by one byte. The CREATOR
 * reads them back in that same order, and TransportInfoCategoryReader substitutes a
 * TransportCategory.create(type) default for any category that reads back as null.
 */
package com.lanbetec.photo.component.transfer.business.transport.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * 传输信息
 * @param imageCategory 图片信息
 * @param videoCategory 视频信息
 * @param lockerCategory 密码夹信息
 * @param isValid 是否有效
 */
class TransportInfo(
    val imageCategory: TransportCategory,
    val videoCategory: TransportCategory,
    val lockerCategory: TransportCategory,
    val isValid: Boolean
) : Parcelable {

    /**
     * 预估文件总大小
     *
     * (文件总大小 + 文件总数 × 1024) × 1.1
     */
    fun getEstimatedSize(): Long {
        // Adds 1024 bytes per file to the raw total, then scales by 1.1: for example, 100 files
        // totalling 10,000,000 bytes give (10,000,000 + 102,400) × 1.1 = 11,112,640.
        return ((getTotalSize() + getTotalCount() * 1024L) * 1.1f).toLong()
    }

    /**
     * Both totals are plain sums over the three categories and feed getEstimatedSize.
     */
    fun getTotalCount(): Int {
        return imageCategory.count + videoCategory.count + lockerCategory.count
    }

    fun getTotalSize(): Long {
        return imageCategory.size + videoCategory.size + lockerCategory.size
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equal only when all three categories compare equal through their own equals and isValid
     * matches; hashCode below combines the same four fields, so equal instances hash alike.
     */
    override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        if (any !is TransportInfo) {
            return false
        }
        if (this.imageCategory != any.imageCategory) {
            return false
        }
        if (this.videoCategory != any.videoCategory) {
            return false
        }
        if (this.lockerCategory != any.lockerCategory) {
            return false
        }
        return isValid == any.isValid
    }

    override fun hashCode(): Int {
        val result = imageCategory.hashCode()
        return (31 * (31 * (31 * result + videoCategory.hashCode()) + lockerCategory.hashCode())) + isValid.hashCode()
    }

    override fun toString(): String {
        return "TransportInfo(imageCategory=$imageCategory, videCategory=$videoCategory, lockerCategory=$lockerCategory, isValid=$isValid)"
    }

    /**
     * Writes the image, video and locker categories, then isValid as a byte (1 or 0);
     * createFromParcel reads in exactly this order, so any change here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageCategory, flags)
        parcel.writeParcelable(videoCategory, flags)
        parcel.writeParcelable(lockerCategory, flags)
        parcel.writeByte(if (isValid) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TransportInfo> =
            object : Parcelable.Creator<TransportInfo> {
                // The type arguments 0, 2 and 3 matter only when a category reads back as null,
                // where they choose which default TransportCategory.create builds for that slot.
                override fun createFromParcel(parcel: Parcel): TransportInfo {
                    return TransportInfo(
                        TransportInfoCategoryReader.readCategory(
                            parcel,
                            0
                        ),
                        TransportInfoCategoryReader.readCategory(
                            parcel,
                            2
                        ),
                        TransportInfoCategoryReader.readCategory(
                            parcel,
                            3
                        ),
                        parcel.readByte() != 0.toByte()
                    )
                }

                override fun newArray(size: Int): Array<TransportInfo?> {
                    return arrayOfNulls(size)
                }
            }

    }

    object TransportInfoCategoryReader {
        fun readCategory(parcel: Parcel, type: Int): TransportCategory {
            // API 33 and later use the class-typed readParcelable overload; earlier versions use
            // the overload that takes only a class loader.
            val category = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(TransportCategory::class.java.classLoader, TransportCategory::class.java)
            } else {
                parcel.readParcelable<TransportCategory>(TransportCategory::class.java.classLoader)
            }
            // 读取不到时按类型创建默认分类
            return category ?: TransportCategory.create(type)
        }

    }
}
