/*
 * Finds non-private media with deleteTS 0 and type 2 whose size is at least a minimum, newest
 * lastModified first, on a connection passed in as the function argument. Mode 0 reads thirteen
 * columns into MediumBean objects, and mode 1 reads only size and path into BigVdBean objects.
 * Both bind minSize to the single placeholder and close their statement in finally. Any other mode
 * throws UnsupportedOperationException without touching the argument.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.BigVdBean
import com.selvovan.room.bean.MediumBean

internal class MediumSizeQuery(
    private val minSize: Long,
    private val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (mode) {
            0 -> {
                val _connection = it as SQLiteConnection
                // Rows are read by position, so the read indexes below follow this SELECT list.
                // Its order differs from the list in MediumModifiedRangeQuery, so read code cannot
                // be moved between the two without renumbering.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT parentPath,folderName,deleteTS,videoDuration,otherValueLong,originalPath,takenTime,filename,path,type,lastModifiedDay,lastModified,size FROM media WHERE isPrivate=0 and deleteTS=0 and type=2 and size>=? order by lastModified desc")
                try {
                    var _argIndex = 1
                    // size>=? keeps the bound itself: with minSize 100, a row of size 100 is
                    // returned and one of size 99 is not.
                    _stmt.bindLong(_argIndex , minSize)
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
                        _tmpVideoDuration = _stmt.getLong(3).toInt()
                        val _tmpVideoLastProgress: Long
                        // Column 4 is otherValueLong, stored here in videoLastProgress.
                        _tmpVideoLastProgress = _stmt.getLong(4)
                        val _tmpOriginalPath: String?
                        if (_stmt.isNull(5)) {
                            _tmpOriginalPath = null
                        } else {
                            _tmpOriginalPath = _stmt.getText(5)
                        }
                        val _tmpTakenTime: Long
                        _tmpTakenTime = _stmt.getLong(6)
                        val _tmpFilename: String?
                        if (_stmt.isNull(7)) {
                            _tmpFilename = null
                        } else {
                            _tmpFilename = _stmt.getText(7)
                        }
                        val _tmpPath: String?
                        if (_stmt.isNull(8)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _stmt.getText(8)
                        }
                        val _tmpType: Int
                        _tmpType = _stmt.getLong(9).toInt()
                        val _tmpLastModifiedDay: String?
                        if (_stmt.isNull(10)) {
                            _tmpLastModifiedDay = null
                        } else {
                            _tmpLastModifiedDay = _stmt.getText(10)
                        }
                        val _tmpLastModified: Long
                        _tmpLastModified = _stmt.getLong(11)
                        val _tmpSize: Long
                        _tmpSize = _stmt.getLong(12)
                        // Only the selected columns are assigned; other MediumBean properties keep
                        // their constructor values.
                        _item = MediumBean().apply {
                            parentPath = _tmpParentPath
                            folderName = _tmpFolderName
                            deleteTS = _tmpDeleteTS
                            videoDuration = _tmpVideoDuration
                            videoLastProgress = _tmpVideoLastProgress
                            originalPath = _tmpOriginalPath
                            takenTime = _tmpTakenTime
                            filename = _tmpFilename
                            path = _tmpPath
                            type = _tmpType
                            lastModifiedDay = _tmpLastModifiedDay
                            lastModified = _tmpLastModified
                            size = _tmpSize
                        }
                        _result.add(_item)
                    }
                    // When no video qualifies, the list is empty rather than null.
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            // Mode 1 uses the same filter and order as mode 0 but fetches only size and path. For
            // unchanged data, its list therefore follows the same sequence.
            1 -> {
                val _connection_1 = it as SQLiteConnection
                val _stmt_1: SQLiteStatement = _connection_1.prepare("SELECT size,path FROM media WHERE isPrivate=0 and deleteTS=0 and type=2 and size>=? order by lastModified desc")
                try {
                    var _argIndex_1 = 1
                    _stmt_1.bindLong(_argIndex_1 , minSize)
                    val _result_1: MutableList<BigVdBean> = mutableListOf<BigVdBean>()
                    while (_stmt_1.step()) {
                        val _item_1: BigVdBean
                        val _tmpSize_1: Long
                        // Here size is column 0 and path is column 1, the reverse of their order
                        // in the constructor call below.
                        _tmpSize_1 = _stmt_1.getLong(0)
                        val _tmpPath_1: String?
                        if (_stmt_1.isNull(1)) {
                            _tmpPath_1 = null
                        } else {
                            _tmpPath_1 = _stmt_1.getText(1)
                        }
                        // The constructor receives path first and size second.
                        _item_1 = BigVdBean(_tmpPath_1,_tmpSize_1)
                        _result_1.add(_item_1)
                    }
                    return _result_1
                } finally {
                    _stmt_1.close()
                }
            }

            // Other modes are an InMobi SDK callback, reached only inside that SDK.
            else -> throw UnsupportedOperationException("MediumSizeQuery mode $mode")
        }
    }
}
