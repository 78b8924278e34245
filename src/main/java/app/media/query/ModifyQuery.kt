/*
 * Runs caller-supplied SQL whose parameters are bound by a RoomRawQuery, and reads the rows in one
 * of two shapes chosen by kind. A non-zero kind builds one ModifyBean per row from the columns
 * named path and lastModified, which are looked up by name. Kind 0 collects column 0 of each row
 * as a nullable string. Both branches bind right after prepare, step to the end, close the
 * statement in finally and return the list as Any.
 */
package app.media.query

import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.ModifyBean

public class ModifyQuery(
    private val sql: String,
    private val binder: RoomRawQuery,
    private val kind: Int,
) : (SQLiteConnection) -> Any {
    override operator fun invoke(_connection: SQLiteConnection): Any {
        if ((this.kind != 0)) {
            val _stmt: SQLiteStatement = _connection.prepare(this.sql)
            try {
                this.binder.getBindingFunction().invoke(_stmt)
                // getColumnIndex gives -1 for a column the query does not select, and the checks
                // below then skip that field. For example, SQL that selects only path leaves
                // lastModified as ModifyBean() set it.
                val _columnIndexOfPath: Int = getColumnIndex(_stmt, "path")
                val _columnIndexOfLastModified: Int = getColumnIndex(_stmt, "lastModified")
                val _result: MutableList<ModifyBean> = ArrayList()
                while (_stmt.step()) {
                    val _item: ModifyBean = ModifyBean()
                    if (_columnIndexOfPath != -1) {
                        val _tmpPath: String?
                        if (_stmt.isNull(_columnIndexOfPath)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _stmt.getText(_columnIndexOfPath)
                        }
                        _item.path = _tmpPath
                    }
                    if (_columnIndexOfLastModified != -1) {
                        _item.lastModified = _stmt.getLong(_columnIndexOfLastModified)
                    }
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        } else {
            val _stmt_1: SQLiteStatement = _connection.prepare(this.sql)
            try {
                this.binder.getBindingFunction().invoke(_stmt_1)
                val _result_1: MutableList<String?> = ArrayList()
                while (_stmt_1.step()) {
                    val _item_1: String?
                    if (_stmt_1.isNull(0)) {
                        _item_1 = null
                    } else {
                        _item_1 = _stmt_1.getText(0)
                    }
                    _result_1.add(_item_1)
                }
                return _result_1
            } finally {
                _stmt_1.close()
            }
        }

    }
}
