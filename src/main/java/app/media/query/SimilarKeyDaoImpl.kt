/*
 * Data access for the similar_key table, whose id is a nullable Long. The constructor sets up
 * insert-or-replace, delete-by-id and update-by-id adapters, each binding placeholders in the
 * column order of its SQL. insertAll hands a copy of the list, together with this DAO, to a query
 * object. countByKeys deletes rows by path and reports how many were removed. Both run through
 * performBlocking as non-read-only work inside a transaction.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.SimilarKey

internal class SimilarKeyDaoImpl(
    db: RoomDatabase,
) : SimilarKeyDao {
    val db: RoomDatabase
    val insertAdapter: EntityInsertAdapter<SimilarKey>
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<SimilarKey>
    private val updateAdapter: EntityDeleteOrUpdateAdapter<SimilarKey>

    init {
        // A null id binds NULL, while 0 is bound as 0 because this insert has no nullif. An entity
        // with id 0 is therefore stored, or replaces a row, under key 0.
        this.insertAdapter = object : EntityInsertAdapter<SimilarKey>() {
            override fun bind(statement: SQLiteStatement, entity: SimilarKey) {
                val _tmpEntity: SimilarKey = entity
                val _tmpId: Long? = _tmpEntity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpPath: String? = _tmpEntity.path
                if (_tmpPath == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpPath)
                }
                val _tmpImageKey: String? = _tmpEntity.imageKey
                if (_tmpImageKey == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpImageKey)
                }
                statement.bindLong(4, _tmpEntity.size)
                // Property otherValue maps to column otherValueStr, and otherValue1 and
                // otherValue2 map to otherValueStr1 and otherValueStr2. Indices 1 to 11 follow the
                // column order in createQuery.
                val _tmpOtherValue: String? = _tmpEntity.otherValue
                if (_tmpOtherValue == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpOtherValue)
                }
                val _tmpOtherValue1: String? = _tmpEntity.otherValue1
                if (_tmpOtherValue1 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpOtherValue1)
                }
                val _tmpOtherValue2: String? = _tmpEntity.otherValue2
                if (_tmpOtherValue2 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpOtherValue2)
                }
                statement.bindLong(8, _tmpEntity.otherValueInt.toLong())
                statement.bindLong(9, _tmpEntity.otherValueInt1.toLong())
                statement.bindLong(10, _tmpEntity.otherValueInt2.toLong())
                statement.bindLong(11, _tmpEntity.otherValueLong)
            }

            override fun createQuery(): String {
                // OR REPLACE deletes any row whose unique key clashes with the new one before
                // inserting, so re-inserting an entity with an existing id overwrites that row.
                return "INSERT OR REPLACE INTO `similar_key` (`id`,`path`,`imageKey`,`size`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            }
        }
        this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<SimilarKey>() {
            override fun bind(statement: SQLiteStatement, entity: SimilarKey) {
                val _tmpEntity: SimilarKey = entity
                val _tmpId: Long? = _tmpEntity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
            }

            override fun createQuery(): String {
                return "DELETE FROM `similar_key` WHERE `id` = ?"
            }
        }
        this.updateAdapter = object : EntityDeleteOrUpdateAdapter<SimilarKey>() {
            override fun bind(statement: SQLiteStatement, entity: SimilarKey) {
                val _tmpEntity: SimilarKey = entity
                val _tmpId: Long? = _tmpEntity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                val _tmpPath: String? = _tmpEntity.path
                if (_tmpPath == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpPath)
                }
                val _tmpImageKey: String? = _tmpEntity.imageKey
                if (_tmpImageKey == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpImageKey)
                }
                statement.bindLong(4, _tmpEntity.size)
                val _tmpOtherValue: String? = _tmpEntity.otherValue
                if (_tmpOtherValue == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpOtherValue)
                }
                val _tmpOtherValue1: String? = _tmpEntity.otherValue1
                if (_tmpOtherValue1 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpOtherValue1)
                }
                val _tmpOtherValue2: String? = _tmpEntity.otherValue2
                if (_tmpOtherValue2 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpOtherValue2)
                }
                statement.bindLong(8, _tmpEntity.otherValueInt.toLong())
                statement.bindLong(9, _tmpEntity.otherValueInt1.toLong())
                statement.bindLong(10, _tmpEntity.otherValueInt2.toLong())
                statement.bindLong(11, _tmpEntity.otherValueLong)
                // The id is bound again at 12 for the WHERE clause. A null id gives WHERE id =
                // NULL, which matches no row, so such an entity is never updated.
                val _tmpId_1: Long? = _tmpEntity.id
                if (_tmpId_1 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmpId_1)
                }
            }

            override fun createQuery(): String {
                // OR ABORT backs out just this statement and raises an error on a constraint
                // conflict, instead of replacing a row.
                return "UPDATE OR ABORT `similar_key` SET `id` = ?,`path` = ?,`imageKey` = ?,`size` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"
            }
        }
        this.db = db
    }

    /**
     * Runs as non-read-only work in one transaction, so if the block throws, none of the batch is
     * kept.
     */
    override fun insertAll(similar: List<SimilarKey>) {
        // The entities are copied into an ArrayList, so any List implementation is accepted.
        performBlocking(
            this.db, false, true,
            SwitchFunction(4, this, ArrayList(similar))
        )
    }

    /**
     * Deletes the similar_key rows whose path is in keys and returns how many were removed. For
     * keys ["a", "b"], "a" binds to placeholder 1 and "b" to placeholder 2, because SQLite
     * placeholders start at 1. If three rows have those paths, the result is 3.
     */
    override fun countByKeys(keys: List<String>): Int {
        val _sql: String = inList("delete  from similar_key where path in (", if (keys == null) 1 else keys.size)
        return performBlocking(this.db, false, true) { connection ->
            connection.prepare(_sql).use { statement ->
                if (keys == null) {
                    // A null list gets a single NULL bound to the one placeholder. Since path IN
                    // (NULL) matches nothing, no rows are removed and 0 is returned.
                    statement.bindNull(1)
                } else {
                    keys.forEachIndexed { index, key -> statement.bindText(index + 1, key) }
                }
                // Stepping a DELETE yields no rows, so the result is ignored, and use closes the
                // statement before the count is read.
                statement.step()
            }
            // Reads the changed-row count of this connection's most recent write. It must follow
            // the step on the same connection with no other write in between, and the transaction
            // keeps the two together.
            getTotalChangedRows(connection)
        }
    }
}
