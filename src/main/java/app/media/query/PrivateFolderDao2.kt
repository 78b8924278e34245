/*
 * Maps PrivateFolder objects to and from rows of the private_folders table through Room's
 * connection API. Each method hands a block to Room's performBlocking, which supplies a
 * SQLiteConnection. The block prepares a statement, binds its ? placeholders from 1 upward, steps
 * it, reads the result and closes the statement in a finally block. Methods that change rows, and
 * countByTime, pass isReadOnly = false and inTransaction = true; the other reads pass true and
 * false. Rows become PrivateFolder objects through column indices looked up by name, and objects
 * become rows through the insert adapter built in init.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.PrivateFolder

/**
 * Every SQL statement written out in this class that filters by a string compares it with the name
 * column, including those whose parameter is called path. The path column is only written by the
 * adapters and read back into PrivateFolder.path. All statements run on connections from the one
 * RoomDatabase given to the constructor.
 */
class PrivateFolderDao2(__db: RoomDatabase) : PrivateFolderDao {

    /**
     * Set once in init from the constructor argument of the same name, which this field shadows;
     * every performBlocking call below passes it.
     */
    private val __db: RoomDatabase
    /**
     * Supplies the INSERT OR REPLACE text and bind routine used by insertFolder and updateFolders;
     * insertAdapter exposes it read-only.
     */
    private val __insertAdapterOfPrivateFolder: EntityInsertAdapter<PrivateFolder>
    /**
     * The delete and update adapters locate rows by the id column alone; the update adapter binds
     * the id twice, once in SET and once in WHERE.
     */
    private val __deleteAdapterOfPrivateFolder: EntityDeleteOrUpdateAdapter<PrivateFolder>
    private val __updateAdapterOfPrivateFolder: EntityDeleteOrUpdateAdapter<PrivateFolder>

    /** The insert adapter under the name the dispatchers use. */
    val insertAdapter: EntityInsertAdapter<PrivateFolder> get() = __insertAdapterOfPrivateFolder

    /**
     * Assigns the database and builds the three adapters. Each adapter only supplies its SQL text
     * and a bind routine; Room's base class prepares, binds and steps the statement when insert is
     * called on it.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfPrivateFolder = object : EntityInsertAdapter<PrivateFolder>() {
            // Fifteen columns and fifteen placeholders, where placeholder n takes bind index n, so
            // adding a column means extending the column list, the VALUES list and bind together.
            // OR REPLACE makes a row that collides on a primary key or unique constraint be
            // replaced instead of the insert failing.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `private_folders` (`id`,`path`,`name`,`mediaCount`,`lastModified`,`isDefault`,`isToDelete`,`isTop`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds the entity's fields in the column order of createQuery. Nullable fields go
            // through bindNull, so SQL NULL is stored for them.
            protected override fun bind(statement: SQLiteStatement, entity: PrivateFolder) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpPath: String? = entity.path
                if (_tmpPath == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpPath)
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpName)
                }
                // Int fields are widened to Long because SQLiteStatement binds integers only as
                // 64-bit values; a mediaCount of 7 is bound as 7L.
                statement.bindLong(4, entity.mediaCount.toLong())
                statement.bindLong(5, entity.lastModified)
                // isDefault, isToDelete and isTop are Int fields stored as whatever number they
                // hold, not forced to 0 or 1. listPaths and getAll filter on isToDelete = 0 and
                // sort on isTop.
                statement.bindLong(6, entity.isDefault.toLong())
                statement.bindLong(7, entity.isToDelete.toLong())
                statement.bindLong(8, entity.isTop.toLong())
                // The Kotlin property otherValue fills column otherValueStr, and otherValue1 and
                // otherValue2 fill otherValueStr1 and otherValueStr2, so property and column names
                // differ from here on.
                val _tmpOtherValue: String? = entity.otherValue
                if (_tmpOtherValue == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpOtherValue)
                }
                val _tmpOtherValue1: String? = entity.otherValue1
                if (_tmpOtherValue1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpOtherValue1)
                }
                val _tmpOtherValue2: String? = entity.otherValue2
                if (_tmpOtherValue2 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpOtherValue2)
                }
                statement.bindLong(12, entity.otherValueInt.toLong())
                statement.bindLong(13, entity.otherValueInt1.toLong())
                statement.bindLong(14, entity.otherValueInt2.toLong())
                // otherValueLong is a non-null Long and is bound without a null check, as
                // lastModified is at index 5.
                statement.bindLong(15, entity.otherValueLong)
            }
        }
        this.__deleteAdapterOfPrivateFolder = object : EntityDeleteOrUpdateAdapter<PrivateFolder>() {
            // Matches by id only. A folder with a null id binds NULL, and id = NULL matches no
            // row, so nothing is deleted.
            protected override fun createQuery(): String = "DELETE FROM `private_folders` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: PrivateFolder) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
            }
        }
        this.__updateAdapterOfPrivateFolder = object : EntityDeleteOrUpdateAdapter<PrivateFolder>() {
            // Sixteen placeholders: the first fifteen serve SET in the same order as the insert,
            // and the sixteenth serves WHERE id = ?. OR ABORT makes a constraint violation fail
            // the statement instead of replacing a row.
            protected override fun createQuery(): String = "UPDATE OR ABORT `private_folders` SET `id` = ?,`path` = ?,`name` = ?,`mediaCount` = ?,`lastModified` = ?,`isDefault` = ?,`isToDelete` = ?,`isTop` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: PrivateFolder) {
                val _tmpId: Long? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpPath: String? = entity.path
                if (_tmpPath == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpPath)
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpName)
                }
                statement.bindLong(4, entity.mediaCount.toLong())
                statement.bindLong(5, entity.lastModified)
                statement.bindLong(6, entity.isDefault.toLong())
                statement.bindLong(7, entity.isToDelete.toLong())
                statement.bindLong(8, entity.isTop.toLong())
                val _tmpOtherValue: String? = entity.otherValue
                if (_tmpOtherValue == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpOtherValue)
                }
                val _tmpOtherValue1: String? = entity.otherValue1
                if (_tmpOtherValue1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpOtherValue1)
                }
                val _tmpOtherValue2: String? = entity.otherValue2
                if (_tmpOtherValue2 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpOtherValue2)
                }
                statement.bindLong(12, entity.otherValueInt.toLong())
                statement.bindLong(13, entity.otherValueInt1.toLong())
                statement.bindLong(14, entity.otherValueInt2.toLong())
                statement.bindLong(15, entity.otherValueLong)
                // The id is read again for the WHERE placeholder, so the row is located by the
                // entity's own id and SET id = ? rewrites it with the same value. A null id
                // matches no row and updates nothing.
                val _tmpId_1: Long? = entity.id
                if (_tmpId_1 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindLong(16, _tmpId_1)
                }
            }
        }
    }

    /**
     * Deletes every private_folders row whose name is one of paths and returns the number of rows
     * removed.
     */
    override fun countByPaths(paths: List<String>?): Int {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM private_folders WHERE name IN (")
        // A null list still gets one placeholder so the SQL stays valid. It is bound to NULL
        // below, and name IN (NULL) matches no row, giving 0. An empty list yields IN (), which
        // SQLite accepts and which also matches nothing.
        val _inputSize: Int = if (paths == null) 1 else paths.size
        // appendPlaceholders writes one ? per element, separated by commas. For three paths the
        // SQL becomes DELETE FROM private_folders WHERE name IN (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Because inTransaction is true, the delete and the changes() read below run in one
        // transaction on the same connection.
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (paths == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    // Placeholder indices follow list order starting at 1. A null element binds
                    // NULL and removes nothing. A duplicate name only repeats a value in the IN
                    // list and cannot delete a row twice.
                    for (_item: String? in paths) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, _item)
                        }
                        _argIndex++
                    }
                }
                // A DELETE returns no rows, so the result of step is ignored; one step runs the
                // whole statement.
                _stmt.step()
                // getTotalChangedRows asks this connection how many rows the last statement
                // changed. It runs right after step, so the count still belongs to this DELETE.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes the rows whose name equals path and returns how many were removed.
     * PrivateFolderQuery with selector 4 runs DELETE FROM private_folders WHERE name = ? on the
     * supplied connection and returns getTotalChangedRows. That Int arrives as Any? and is
     * narrowed through Number.
     */
    override fun countByPath(path: String): Int {
        return (performBlocking(__db, false, true, PrivateFolderQuery(path, 4)) as Number).toInt()
    }

    /**
     * Names of the folders whose isToDelete is 0, so rows flagged by deleteAll are left out.
     */
    override fun listPaths(): List<String> {
        // isTop desc puts rows with a higher isTop first, and name orders ties in SQLite's default
        // binary order. Rows (b, isTop 0), (a, isTop 0) and (z, isTop 1) come back as z, a, b.
        val _sql: String = "select name FROM private_folders where isToDelete =0 order by isTop desc, name"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<String>
                // The first row is read outside the loop, so the result list is only created once
                // a non-null name has been seen. With no rows the else branch returns an empty
                // list.
                if (_stmt.step()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(0)
                    }
                    // The return type holds non-null strings, so a row whose name is NULL aborts
                    // the whole read with IllegalStateException instead of being skipped, and the
                    // names read before it are lost.
                    if (_tmp == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlin.String', but it was NULL.")
                    } else {
                        _result = mutableListOf<String>()
                        _result.add(_tmp)
                        // Remaining rows are appended in query order with the same NULL check as
                        // the first row.
                        while (_stmt.step()) {
                            val _tmp_1: String?
                            if (_stmt.isNull(0)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(0)
                            }
                            if (_tmp_1 == null) {
                                throw IllegalStateException("Expected NON-NULL 'kotlin.String', but it was NULL.")
                            } else {
                                _result.add(_tmp_1)
                            }
                        }
                    }
                } else {
                    _result = mutableListOf<String>()
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the names from paths that exist in the name column, one entry per matching row. The
     * order is whatever SQLite produces, not the order of paths, and names absent from the table
     * are dropped.
     */
    override fun filterExistingPaths(paths: List<String>?): List<String> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("select name FROM private_folders WHERE name IN (")
        // A null list is bound as a single NULL and an empty list yields IN (); both give an empty
        // result list.
        val _inputSize: Int = if (paths == null) 1 else paths.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Read-only and outside a transaction, like the other SELECT methods.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            if (paths == null) {
                _stmt.bindNull(_argIndex)
            } else {
                for (_item: String? in paths) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, _item)
                    }
                    _argIndex++
                }
            }
            try {
                val _result: MutableList<String>
                if (_stmt.step()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(0)
                    }
                    if (_tmp == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlin.String', but it was NULL.")
                    } else {
                        _result = mutableListOf<String>()
                        _result.add(_tmp)
                        while (_stmt.step()) {
                            val _tmp_1: String?
                            if (_stmt.isNull(0)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(0)
                            }
                            if (_tmp_1 == null) {
                                throw IllegalStateException("Expected NON-NULL 'kotlin.String', but it was NULL.")
                            } else {
                                _result.add(_tmp_1)
                            }
                        }
                    }
                } else {
                    _result = mutableListOf<String>()
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same statement and result as countByPaths: deletes the rows whose name is in paths and
     * returns how many were removed. A null or empty list removes nothing and returns 0.
     */
    override fun countMatching(paths: List<String>?): Int {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM private_folders WHERE name IN (")
        val _inputSize: Int = if (paths == null) 1 else paths.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (paths == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    for (_item in paths) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, _item as String)
                        }
                        _argIndex++
                    }
                }
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Stores one folder with the insert adapter's INSERT OR REPLACE inside a write transaction.
     * Nothing is returned, so the caller gets no row id back.
     */
    override fun insertFolder(folder: PrivateFolder) {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfPrivateFolder.insert(_connection, folder)
            Unit
        }
    }

    /**
     * Writes every folder in the list with the same INSERT OR REPLACE inside one transaction. Each
     * folder replaces any row it collides with on a key, and a folder with no matching row is
     * added. An exception on any element aborts the transaction for the whole list.
     */
    override fun updateFolders(folders: List<PrivateFolder>) {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfPrivateFolder.insert(_connection, folders)
            Unit
        }
    }

    /**
     * Returns the otherValueStr column of the first row whose name equals path. A missing row and
     * a row holding NULL both return null, so the caller cannot tell them apart.
     */
    override fun getPasswordByPath(path: String): String? {
        var _sql: String = "SELECT otherValueStr FROM private_folders WHERE name = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            if (path == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, path)
            }
            try {
                val _result: String?
                if (_stmt.step()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(0)
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes no rows. It sets isToDelete to 1 on every row whose name is in paths, which hides
     * those rows from listPaths and getAll. listAllPaths, getCount and the name lookups still see
     * them.
     */
    override fun deleteAll(paths: List<*>?) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("UPDATE private_folders SET isToDelete=? WHERE name IN (")
        // With a null list one placeholder is still added and bound to NULL, so no row changes; an
        // empty list yields IN () and changes nothing either.
        val _inputSize: Int = if (paths == null) 1 else paths.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") COLLATE NOCASE")
        val _sql: String = _stringBuilder.toString()
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // marks the folders as pending deletion
                _stmt.bindLong(_argIndex, 1L)
                // Index 1 holds the flag value, so list elements start at index 2. For paths [a,
                // b] the bindings are 1 → 1L, 2 → a, 3 → b.
                _argIndex = 2
                if (paths == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    for (_item in paths) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            // Elements of List<*> are cast to String when bound. Any other element
                            // type throws ClassCastException before the statement is stepped, so
                            // no row is changed.
                            _stmt.bindText(_argIndex, _item as String)
                        }
                        _argIndex++
                    }
                }
                // The changed-row count is not read, so the caller learns nothing about how many
                // names matched.
                _stmt.step()
                Unit
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first row whose name equals path as a PrivateFolder, or null when none matches.
     * isToDelete is not checked, so rows flagged by deleteAll are still found.
     */
    override fun findByName(path: String): PrivateFolder? {
        var _sql: String = "SELECT * FROM private_folders WHERE name = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (path == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, path)
                }
                // Column positions are looked up by name from the prepared statement, so SELECT *
                // works whatever the table's column order. A missing column throws here, before
                // any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMediaCount: Int = getColumnIndexOrThrow(_stmt, "mediaCount")
                val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
                val _columnIndexOfIsToDelete: Int = getColumnIndexOrThrow(_stmt, "isToDelete")
                val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
                val _columnIndexOfOtherValue: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
                val _columnIndexOfOtherValue1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
                val _columnIndexOfOtherValue2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
                val _columnIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
                val _columnIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
                val _columnIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
                val _columnIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
                // Only the first matching row is read. When several rows share the name, the query
                // does not fix which one comes back.
                val _result: PrivateFolder?
                if (_stmt.step()) {
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpPath: String?
                    if (_stmt.isNull(_columnIndexOfPath)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    // Integer columns come back as Long and are narrowed with toInt, which keeps
                    // the low 32 bits, so a stored 4294967297 becomes 1. A NULL in these non-null
                    // fields reads as 0.
                    val _tmpMediaCount: Int = _stmt.getLong(_columnIndexOfMediaCount).toInt()
                    val _tmpLastModified: Long = _stmt.getLong(_columnIndexOfLastModified)
                    val _tmpIsDefault: Int = _stmt.getLong(_columnIndexOfIsDefault).toInt()
                    val _tmpIsToDelete: Int = _stmt.getLong(_columnIndexOfIsToDelete).toInt()
                    val _tmpIsTop: Int = _stmt.getLong(_columnIndexOfIsTop).toInt()
                    val _tmpOtherValue: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue)) {
                        _tmpOtherValue = null
                    } else {
                        _tmpOtherValue = _stmt.getText(_columnIndexOfOtherValue)
                    }
                    val _tmpOtherValue1: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue1)) {
                        _tmpOtherValue1 = null
                    } else {
                        _tmpOtherValue1 = _stmt.getText(_columnIndexOfOtherValue1)
                    }
                    val _tmpOtherValue2: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue2)) {
                        _tmpOtherValue2 = null
                    } else {
                        _tmpOtherValue2 = _stmt.getText(_columnIndexOfOtherValue2)
                    }
                    val _tmpOtherValueInt: Int = _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                    val _tmpOtherValueInt1: Int = _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                    val _tmpOtherValueInt2: Int = _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                    val _tmpOtherValueLong: Long = _stmt.getLong(_columnIndexOfOtherValueLong)
                    // The folder is built with the no-argument constructor and filled through its
                    // mutable properties, the reverse of the insert adapter's bind; column
                    // otherValueStr goes to otherValue, and so on.
                    val _item: PrivateFolder = PrivateFolder()
                    _item.id = _tmpId
                    _item.path = _tmpPath
                    _item.name = _tmpName
                    _item.mediaCount = _tmpMediaCount
                    _item.lastModified = _tmpLastModified
                    _item.isDefault = _tmpIsDefault
                    _item.isToDelete = _tmpIsToDelete
                    _item.isTop = _tmpIsTop
                    _item.otherValue = _tmpOtherValue
                    _item.otherValue1 = _tmpOtherValue1
                    _item.otherValue2 = _tmpOtherValue2
                    _item.otherValueInt = _tmpOtherValueInt
                    _item.otherValueInt1 = _tmpOtherValueInt1
                    _item.otherValueInt2 = _tmpOtherValueInt2
                    _item.otherValueLong = _tmpOtherValueLong
                    _result = _item
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets name to newName on every row whose name equals oldName. The argument order is new
     * before old, matching the placeholder order. No row count is returned, so renaming a folder
     * that does not exist reports nothing.
     */
    override fun renameFolder(newName: String, oldName: String) {
        val _sql: String = "UPDATE private_folders SET name = ? WHERE name = ?"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (newName == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, newName)
                }
                // The second placeholder is the WHERE value, so swapping the two bindings would
                // rename in the opposite direction.
                _argIndex = 2
                if (oldName == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, oldName)
                }
                _stmt.step()
                Unit
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every folder whose isToDelete is 0 as PrivateFolder objects, in the same order as
     * listPaths: higher isTop first, then by name.
     */
    override fun getAll(): List<PrivateFolder> {
        var _sql: String = "select * from private_folders where isToDelete =0 order by isTop desc,name"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMediaCount: Int = getColumnIndexOrThrow(_stmt, "mediaCount")
                val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
                val _columnIndexOfIsToDelete: Int = getColumnIndexOrThrow(_stmt, "isToDelete")
                val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
                val _columnIndexOfOtherValue: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
                val _columnIndexOfOtherValue1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
                val _columnIndexOfOtherValue2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
                val _columnIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
                val _columnIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
                val _columnIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
                val _columnIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
                // The list is created before the loop, so with no matching rows the result is an
                // empty list.
                val _result: MutableList<PrivateFolder> = mutableListOf<PrivateFolder>()
                // Each step moves to the next row, and the loop ends when step returns false after
                // the last row.
                while (_stmt.step()) {
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpPath: String?
                    if (_stmt.isNull(_columnIndexOfPath)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    // Same narrowing as in findByName: Int fields take the low 32 bits of the
                    // stored value.
                    val _tmpMediaCount: Int = _stmt.getLong(_columnIndexOfMediaCount).toInt()
                    val _tmpLastModified: Long = _stmt.getLong(_columnIndexOfLastModified)
                    val _tmpIsDefault: Int = _stmt.getLong(_columnIndexOfIsDefault).toInt()
                    val _tmpIsToDelete: Int = _stmt.getLong(_columnIndexOfIsToDelete).toInt()
                    val _tmpIsTop: Int = _stmt.getLong(_columnIndexOfIsTop).toInt()
                    val _tmpOtherValue: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue)) {
                        _tmpOtherValue = null
                    } else {
                        _tmpOtherValue = _stmt.getText(_columnIndexOfOtherValue)
                    }
                    val _tmpOtherValue1: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue1)) {
                        _tmpOtherValue1 = null
                    } else {
                        _tmpOtherValue1 = _stmt.getText(_columnIndexOfOtherValue1)
                    }
                    val _tmpOtherValue2: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue2)) {
                        _tmpOtherValue2 = null
                    } else {
                        _tmpOtherValue2 = _stmt.getText(_columnIndexOfOtherValue2)
                    }
                    val _tmpOtherValueInt: Int = _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                    val _tmpOtherValueInt1: Int = _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                    val _tmpOtherValueInt2: Int = _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                    val _tmpOtherValueLong: Long = _stmt.getLong(_columnIndexOfOtherValueLong)
                    val _item: PrivateFolder = PrivateFolder()
                    _item.id = _tmpId
                    _item.path = _tmpPath
                    _item.name = _tmpName
                    _item.mediaCount = _tmpMediaCount
                    _item.lastModified = _tmpLastModified
                    _item.isDefault = _tmpIsDefault
                    _item.isToDelete = _tmpIsToDelete
                    _item.isTop = _tmpIsTop
                    _item.otherValue = _tmpOtherValue
                    _item.otherValue1 = _tmpOtherValue1
                    _item.otherValue2 = _tmpOtherValue2
                    _item.otherValueInt = _tmpOtherValueInt
                    _item.otherValueInt1 = _tmpOtherValueInt1
                    _item.otherValueInt2 = _tmpOtherValueInt2
                    _item.otherValueLong = _tmpOtherValueLong
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the same query and mapping as findByName. The argument is compared with the name
     * column, not the path column, and the first matching row or null is returned.
     */
    override fun findByPath(path: String): PrivateFolder? {
        var _sql: String = "SELECT * FROM private_folders WHERE name = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (path == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, path)
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMediaCount: Int = getColumnIndexOrThrow(_stmt, "mediaCount")
                val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
                val _columnIndexOfIsToDelete: Int = getColumnIndexOrThrow(_stmt, "isToDelete")
                val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
                val _columnIndexOfOtherValue: Int = getColumnIndexOrThrow(_stmt, "otherValueStr")
                val _columnIndexOfOtherValue1: Int = getColumnIndexOrThrow(_stmt, "otherValueStr1")
                val _columnIndexOfOtherValue2: Int = getColumnIndexOrThrow(_stmt, "otherValueStr2")
                val _columnIndexOfOtherValueInt: Int = getColumnIndexOrThrow(_stmt, "otherValueInt")
                val _columnIndexOfOtherValueInt1: Int = getColumnIndexOrThrow(_stmt, "otherValueInt1")
                val _columnIndexOfOtherValueInt2: Int = getColumnIndexOrThrow(_stmt, "otherValueInt2")
                val _columnIndexOfOtherValueLong: Int = getColumnIndexOrThrow(_stmt, "otherValueLong")
                val _result: PrivateFolder?
                if (_stmt.step()) {
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpPath: String?
                    if (_stmt.isNull(_columnIndexOfPath)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmpMediaCount: Int = _stmt.getLong(_columnIndexOfMediaCount).toInt()
                    val _tmpLastModified: Long = _stmt.getLong(_columnIndexOfLastModified)
                    val _tmpIsDefault: Int = _stmt.getLong(_columnIndexOfIsDefault).toInt()
                    val _tmpIsToDelete: Int = _stmt.getLong(_columnIndexOfIsToDelete).toInt()
                    val _tmpIsTop: Int = _stmt.getLong(_columnIndexOfIsTop).toInt()
                    val _tmpOtherValue: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue)) {
                        _tmpOtherValue = null
                    } else {
                        _tmpOtherValue = _stmt.getText(_columnIndexOfOtherValue)
                    }
                    val _tmpOtherValue1: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue1)) {
                        _tmpOtherValue1 = null
                    } else {
                        _tmpOtherValue1 = _stmt.getText(_columnIndexOfOtherValue1)
                    }
                    val _tmpOtherValue2: String?
                    if (_stmt.isNull(_columnIndexOfOtherValue2)) {
                        _tmpOtherValue2 = null
                    } else {
                        _tmpOtherValue2 = _stmt.getText(_columnIndexOfOtherValue2)
                    }
                    val _tmpOtherValueInt: Int = _stmt.getLong(_columnIndexOfOtherValueInt).toInt()
                    val _tmpOtherValueInt1: Int = _stmt.getLong(_columnIndexOfOtherValueInt1).toInt()
                    val _tmpOtherValueInt2: Int = _stmt.getLong(_columnIndexOfOtherValueInt2).toInt()
                    val _tmpOtherValueLong: Long = _stmt.getLong(_columnIndexOfOtherValueLong)
                    val _item: PrivateFolder = PrivateFolder()
                    _item.id = _tmpId
                    _item.path = _tmpPath
                    _item.name = _tmpName
                    _item.mediaCount = _tmpMediaCount
                    _item.lastModified = _tmpLastModified
                    _item.isDefault = _tmpIsDefault
                    _item.isToDelete = _tmpIsToDelete
                    _item.isTop = _tmpIsTop
                    _item.otherValue = _tmpOtherValue
                    _item.otherValue1 = _tmpOtherValue1
                    _item.otherValue2 = _tmpOtherValue2
                    _item.otherValueInt = _tmpOtherValueInt
                    _item.otherValueInt1 = _tmpOtherValueInt1
                    _item.otherValueInt2 = _tmpOtherValueInt2
                    _item.otherValueLong = _tmpOtherValueLong
                    _result = _item
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * All names in the table ordered by name, including rows with isToDelete set, which listPaths
     * leaves out. A NULL name throws IllegalStateException as it does in listPaths.
     */
    override fun listAllPaths(): List<String> {
        val _sql: String = "select name FROM private_folders order by name"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<String>
                if (_stmt.step()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(0)
                    }
                    if (_tmp == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlin.String', but it was NULL.")
                    } else {
                        _result = mutableListOf<String>()
                        _result.add(_tmp)
                        while (_stmt.step()) {
                            val _tmp_1: String?
                            if (_stmt.isNull(0)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(0)
                            }
                            if (_tmp_1 == null) {
                                throw IllegalStateException("Expected NON-NULL 'kotlin.String', but it was NULL.")
                            } else {
                                _result.add(_tmp_1)
                            }
                        }
                    }
                } else {
                    _result = mutableListOf<String>()
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * count(id) counts only rows whose id is not NULL, and rows flagged by deleteAll are included.
     */
    override fun getCount(): Int {
        val _sql: String = "select count(id) FROM private_folders"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // An aggregate without GROUP BY always yields one row, so the else branch only
                // covers a false step result.
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns lastModified of the first row whose name equals path, or 0 when no row matches. A
     * NULL value also reads as 0, so 0 does not tell a missing folder from an unset time.
     */
    override fun lastModifiedByPath(path: String): Long {
        var _sql: String = "SELECT lastModified FROM private_folders WHERE name = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (path == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, path)
                }
                val _result: Long
                if (_stmt.step()) {
                    _result = _stmt.getLong(0)
                } else {
                    _result = 0L
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts the rows whose id equals the given value and returns that count, or 0 when none
     * match.
     */
    override fun countByTime(id: Long): Int {
        val _sql: String = "SELECT COUNT(*) FROM private_folders WHERE id = ?"
        // Runs through performBlocking with isReadOnly = false and inTransaction = true, like the
        // methods that write.
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The block's result is typed Any?. The cast to String? succeeds for null or a String and
     * throws ClassCastException for any other value.
     */
    override fun findFolderName(name: String?): String? =
        performBlocking(__db, true, false, MediaQuery2(name, 7)) as String?

    override fun deleteByFolderId(id: Long): Int =
        (performBlocking(__db, false, true, DeletePrivateFolderById(id)) as Number).toInt()
}
