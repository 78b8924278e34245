/*
 * Loads non-private media rows with deleteTS 0 whose lastModified falls in an inclusive range,
 * newest first, into MediumBean objects. The connection arrives as the function argument and the
 * two bounds fill the two placeholders. Each stepped row is read by fixed column position, so
 * every read index must match the SELECT list order. The statement is closed in finally, including
 * when a read throws.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.MediumBean

internal class MediumModifiedRangeQuery(
    private val startTime: Long,
    private val endTime: Long,
) : (Any?) -> Any {

    override fun invoke(it: Any?): Any {
        val _connection = it as SQLiteConnection
        val _stmt: SQLiteStatement = _connection.prepare("SELECT parentPath,folderName,deleteTS,videoDuration,takenTime,filename,path,type,size,originalPath,otherValueLong,lastModifiedDay,lastModified FROM media where isPrivate=0 and deleteTS=0 and lastModified between ? and ? order by lastModified desc")
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex , startTime)
            _argIndex = 2
            // BETWEEN includes both ends: with startTime 100 and endTime 200, rows at 100 and at
            // 200 are both returned. If startTime is greater than endTime, no row matches and the
            // list is empty.
            _stmt.bindLong(_argIndex , endTime)
            val _result: MutableList<MediumBean> = mutableListOf<MediumBean>()
            while (_stmt.step()) {
                val _item: MediumBean
                val _tmpParentPath: String?
                if (_stmt.isNull(0)) {
                    _tmpParentPath = null
                } else {
                    _tmpParentPath = _stmt.getText(0)
                }
                val _tmpFolderName: String?
                if (_stmt.isNull(1)) {
                    _tmpFolderName = null
                } else {
                    _tmpFolderName = _stmt.getText(1)
                }
                val _tmpDeleteTS: Long
                _tmpDeleteTS = _stmt.getLong(2)
                val _tmpVideoDuration: Int
                // toInt keeps only the low 32 bits of the stored integer, so a stored 4294967297
                // becomes 1.
                _tmpVideoDuration = _stmt.getLong(3).toInt()
                val _tmpTakenTime: Long
                _tmpTakenTime = _stmt.getLong(4)
                val _tmpFilename: String?
                if (_stmt.isNull(5)) {
                    _tmpFilename = null
                } else {
                    _tmpFilename = _stmt.getText(5)
                }
                val _tmpPath: String?
                if (_stmt.isNull(6)) {
                    _tmpPath = null
                } else {
                    _tmpPath = _stmt.getText(6)
                }
                val _tmpType: Int
                _tmpType = _stmt.getLong(7).toInt()
                val _tmpSize: Long
                _tmpSize = _stmt.getLong(8)
                val _tmpOriginalPath: String?
                if (_stmt.isNull(9)) {
                    _tmpOriginalPath = null
                } else {
                    _tmpOriginalPath = _stmt.getText(9)
                }
                val _tmpVideoLastProgress: Long
                // Column 10 is otherValueLong, which this query places into videoLastProgress
                // rather than a property of the same name.
                _tmpVideoLastProgress = _stmt.getLong(10)
                val _tmpLastModifiedDay: String?
                if (_stmt.isNull(11)) {
                    _tmpLastModifiedDay = null
                } else {
                    _tmpLastModifiedDay = _stmt.getText(11)
                }
                val _tmpLastModified: Long
                _tmpLastModified = _stmt.getLong(12)
                // Only the thirteen selected columns are assigned; every other MediumBean property
                // keeps the value the no-argument constructor gives it.
                _item = MediumBean().apply {
                    parentPath = _tmpParentPath
                    folderName = _tmpFolderName
                    deleteTS = _tmpDeleteTS
                    videoDuration = _tmpVideoDuration
                    takenTime = _tmpTakenTime
                    filename = _tmpFilename
                    path = _tmpPath
                    type = _tmpType
                    size = _tmpSize
                    originalPath = _tmpOriginalPath
                    videoLastProgress = _tmpVideoLastProgress
                    lastModifiedDay = _tmpLastModifiedDay
                    lastModified = _tmpLastModified
                }
                _result.add(_item)
            }
            // An empty range yields an empty list, never null.
            return _result
        } finally {
            _stmt.close()
        }
    }
}
