/*
 * Describes one media item for transfer and implements TransportFile, so the transfer layer can
 * ask it for its id, byte length, file path and JSON form. Instances come from a database Medium
 * via fromMedium, from JSON via fromJson or fromJsonObject, or from a Parcel via the secondary
 * constructor. Going out, they are written as JSON by toJson, or through Java serialization with a
 * leading int. The JSON form carries every field except rowId, so a JSON round trip yields rowId
 * 0.
 */
package com.lanbetec.photo.component.transfer.business.transport.data

import android.os.Parcel
import android.os.Parcelable

import app.transport2.TransportFile

import com.selvovan.room.bean.Medium

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * 媒体文件实体类（实现 TransportFile 接口）
 */
data class TransportMediaFile(
    val rowId: Long,                    // 文件ID
    val path: String,                   // 当前文件路径
    val lastModified: Long,             // 最后修改时间
    val takenTime: Long,                // 拍摄时间
    val filename: String = "",          // 文件名
    val parentPath: String,             // 父文件夹路径
    val parentName: String,             // 父文件夹名
    val originalPath: String,           // 原始文件路径
    val size: Long,                     // 文件大小
    val videoDuration: Int = 0,         // 视频时长
    val type: Int,                      // 媒体类型
    val isFavorite: Boolean = false,    // 是否收藏
    val deleteTS: Long = 0,             // 删除时间戳
    val recycleStatus: Int = 0,         // 回收站状态
    val folderName: String = ""         // 文件夹名称
) : TransportFile, Serializable {
    /**
     * Consumes the int that writeObject puts ahead of the default field data, then reads the
     * fields; an IOException while reading that int is swallowed and the default read still runs.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        try {
            inputStream.readInt()
        } catch (e: IOException) {

        }
        inputStream.defaultReadObject()
    }

    @Throws(IOException::class)
    private fun writeObject(outputStream: ObjectOutputStream) {
        // Writes the int 1 before the default fields, so the stream layout matches what readObject
        // expects to consume.
        outputStream.writeInt(1)
        outputStream.defaultWriteObject()
    }

    /**
     * Returns originalPath only when the original is requested and originalPath is non-empty; for
     * example, isOriginal=true with originalPath "" still yields path.
     */
    override fun getFilePath(isOriginal: Boolean): String {
        return if (isOriginal && originalPath.isNotEmpty()) {
            originalPath
        } else {
            path
        }
    }


    override fun getId(): Long {
        return rowId
    }

    /**
     * Reports the stored size field unchanged as the transfer length.
     */
    override fun getTransportLength(): Long {
        return size
    }

    @Throws(JSONException::class)
    override fun onSerialize(): JSONObject {
        return toJson()
    }

    /**
     * Keys here match those read by fromJsonObject; rowId is not written, so the id does not
     * survive the JSON form.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("path", path)
            put("lastModified", lastModified)
            put("takenTime", takenTime)
            put("filename", filename)
            put("parentPath", parentPath)
            put("parentName", parentName)
            put("originalPath", originalPath)
            put("size", size)
            put("videoDuration", videoDuration)
            put("type", type)
            put("isFavorite", isFavorite)
            put("deleteTS", deleteTS)
            put("recycleStatus", recycleStatus)
            put("folderName", folderName)
        }
    }

    companion object {
        /**
         * Fixes the serialization version at 1 rather than letting the JVM compute one from the
         * class shape.
         */
        private const val serialVersionUID = 1L

        /**
         * Builds instances through the Parcel constructor below, so fields are read in that
         * constructor's order.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransportMediaFile> {
            override fun createFromParcel(parcel: Parcel): TransportMediaFile {
                return TransportMediaFile(parcel)
            }

            override fun newArray(size: Int): Array<TransportMediaFile?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 从字符串创建
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(jsonString: String): TransportMediaFile {
            // Parses the string first, so malformed JSON throws JSONException, while missing keys
            // fall back to the defaults in fromJsonObject.
            val json = JSONObject(jsonString)
            return fromJsonObject(json)
        }

        /**
         * 从JSONObject创建
         */
        @JvmStatic
        fun fromJson(json: JSONObject): TransportMediaFile {
            return fromJsonObject(json)
        }

        /**
         * Every key is optional: a missing path or name becomes "", missing numbers become 0 and
         * isFavorite becomes false; rowId is always 0 because the JSON carries no id.
         */
        fun fromJsonObject(json: JSONObject): TransportMediaFile {
            return TransportMediaFile(
                rowId = 0,
                path = json.optString("path", ""),
                lastModified = json.optLong("lastModified", 0),
                takenTime = json.optLong("takenTime", 0),
                filename = json.optString("filename", ""),
                parentPath = json.optString("parentPath", ""),
                parentName = json.optString("parentName", ""),
                originalPath = json.optString("originalPath", ""),
                size = json.optLong("size", 0),
                videoDuration = json.optInt("videoDuration", 0),
                type = json.optInt("type", 0),
                isFavorite = json.optBoolean("isFavorite", false),
                deleteTS = json.optLong("deleteTS", 0),
                recycleStatus = json.optInt("recycleStatus", 0),
                folderName = json.optString("folderName", "")
            )
        }

        /**
         * 从Medium创建
         */
        fun fromMedium(medium: Medium): TransportMediaFile {
            // Null strings from the Medium become "", and recycleStatus is taken from
            // medium.otherValueInt1.
            return TransportMediaFile(
                rowId = medium.id.toLong(),
                path = medium.path ?: "",
                lastModified = medium.lastModified,
                takenTime = medium.takenTime,
                filename = medium.filename ?: "",
                parentPath = medium.parentPath ?: "",
                parentName = medium.parentName ?: "",
                originalPath = medium.originalPath ?: "",
                size = medium.size,
                videoDuration = medium.videoDuration,
                type = medium.type,
                isFavorite = medium.isFavorite,
                deleteTS = medium.deleteTS,
                recycleStatus = medium.otherValueInt1,
                folderName = medium.folderName ?: ""
            )
        }
    }

    /**
     * Reads fields strictly in declaration order; a null string becomes "", and isFavorite is true
     * only for the int 1, so 2 or -1 read as false.
     */
    constructor(parcel: Parcel) : this(
        rowId = parcel.readLong(),
        path = parcel.readString() ?: "",
        lastModified = parcel.readLong(),
        takenTime = parcel.readLong(),
        filename = parcel.readString() ?: "",
        parentPath = parcel.readString() ?: "",
        parentName = parcel.readString() ?: "",
        originalPath = parcel.readString() ?: "",
        size = parcel.readLong(),
        videoDuration = parcel.readInt(),
        type = parcel.readInt(),
        isFavorite = parcel.readInt() == 1,
        deleteTS = parcel.readLong(),
        recycleStatus = parcel.readInt(),
        folderName = parcel.readString() ?: ""
    )

}
