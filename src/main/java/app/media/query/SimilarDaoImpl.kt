/*
 * Data access for the similar table. The constructor builds an insert-or-replace adapter, a
 * delete-by-id adapter and an update-by-id adapter, each pairing SQL text with a bind function
 * whose placeholder numbers follow the column order in that SQL. Writes go through performBlocking
 * as non-read-only work inside a transaction, while reads run read-only without one. The IN-list
 * methods first build their SQL with inList from a prefix and the list size, then pass that SQL
 * and the list to a query object. Read results are cast to List<SimilarDto>.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.query.QueryDispatcher
import app.query.QueryFunction
import com.selvovan.room.bean.SimilarDto

internal class SimilarDaoImpl(
    db: RoomDatabase,
) : SimilarDtoDao {
    val db: RoomDatabase
    val insertAdapter: EntityInsertAdapter<SimilarDto>
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<SimilarDto>
    val updateAdapter: EntityDeleteOrUpdateAdapter<SimilarDto>

    init {
        // In both the insert and update adapters, property otherValue fills column otherValueStr,
        // and otherValue1 and otherValue2 fill otherValueStr1 and otherValueStr2. Renaming either
        // side means changing the bind indices and the column list together.
        this.insertAdapter = object : EntityInsertAdapter<SimilarDto>() {
            override fun bind(statement: SQLiteStatement, entity: SimilarDto) {
                val _tmpEntity: SimilarDto = entity
                statement.bindLong(1, _tmpEntity.id.toLong())
                val _tmpPath: String? = _tmpEntity.path
                if (_tmpPath == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpPath)
                }
                val _tmpKeyPath: String? = _tmpEntity.keyPath
                if (_tmpKeyPath == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpKeyPath)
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
            }

            override fun createQuery(): String {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted
                // without an explicit key. An entity with id 7 is written as 7, and OR REPLACE
                // swaps out any row that conflicts with it.
                return "INSERT OR REPLACE INTO `similar` (`id`,`path`,`keyPath`,`size`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
            }
        }
        this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<SimilarDto>() {
            override fun bind(statement: SQLiteStatement, entity: SimilarDto) {
                val _tmpEntity: SimilarDto = entity
                statement.bindLong(1, _tmpEntity.id.toLong())
            }

            override fun createQuery(): String {
                return "DELETE FROM `similar` WHERE `id` = ?"
            }
        }
        this.updateAdapter = object : EntityDeleteOrUpdateAdapter<SimilarDto>() {
            override fun bind(statement: SQLiteStatement, entity: SimilarDto) {
                val _tmpEntity: SimilarDto = entity
                statement.bindLong(1, _tmpEntity.id.toLong())
                val _tmpPath: String? = _tmpEntity.path
                if (_tmpPath == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpPath)
                }
                val _tmpKeyPath: String? = _tmpEntity.keyPath
                if (_tmpKeyPath == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpKeyPath)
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
                // Placeholder 12 is the WHERE id, while 1 to 11 set every column. The row
                // therefore keeps its key and all of its other columns are overwritten.
                statement.bindLong(12, _tmpEntity.id.toLong())
            }

            override fun createQuery(): String {
                // UPDATE OR ABORT backs out this statement's changes and raises an error on a
                // constraint conflict, rather than replacing a row.
                return "UPDATE OR ABORT `similar` SET `id` = ?,`path` = ?,`keyPath` = ?,`size` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"
            }
        }
        this.db = db
    }

    /**
     * Updates each row by id through the update adapter. An entity whose id matches no row changes
     * nothing and is not inserted, and the row count that handleMultiple returns is dropped.
     */
    override fun saveSimilar(newSimiars: List<SimilarDto>) {
        performBlocking(this.db, false, true) { updateAdapter.handleMultiple(it, newSimiars) }
    }

    /**
     * Runs as a write inside a transaction, like the other writes here.
     */
    override fun clearSimilar() {
        performBlocking(
            this.db, false, true,
            MediaQueryFunction(8)
        )
    }

    /**
     * Runs read-only without a transaction. The cast to List<SimilarDto> checks only that the
     * result is a List, so a wrong element type shows up only when an item is used.
     */
    override fun findSimilarByIds(ids: List<String>): List<SimilarDto> {
        val _sql: String = inList("select * FROM similar where otherValueInt=0 and  path IN (", if (ids == null) 1 else ids.size)
        return performBlocking(
            this.db, true, false,
            MediaQueryTask(5, ids, _sql)
        ) as List<SimilarDto>
    }

    override fun findSimilarByPaths(ids: List<String>): List<SimilarDto> {
        val _sql: String = inList("select * FROM similar where keyPath IN(", if (ids == null) 1 else ids.size)
        return performBlocking(
            this.db, true, false,
            MediaListQuery(3, ids, _sql)
        ) as List<SimilarDto>
    }

    /**
     * Unlike saveSimilar, this goes through the insert adapter. New entities are added, and one
     * whose id clashes with a stored row replaces that row.
     */
    override fun onItemsChanged(similar: List<SimilarDto>) {
        performBlocking(this.db, false, true) { insertAdapter.insert(it, similar) }
    }

    /**
     * Follows the same inList-then-query-object pattern as the finders, but runs as a write in a
     * transaction, so the delete commits or rolls back as a whole.
     */
    override fun removeSimilar(wrongPathList: List<String>) {
        val _sql: String = inList("DELETE FROM similar where  otherValueInt=0 and  path IN (", if (wrongPathList == null) 1 else wrongPathList.size, ") ")
        performBlocking(
            this.db, false, true,
            MediumPathQuery(3, wrongPathList, _sql)
        )
    }

    /**
     * listSimilar, listSimilarGroups and listAllSimilar share this shape: a read-only block with
     * no transaction whose result is cast to List<SimilarDto>.
     */
    override fun listSimilar(): List<SimilarDto> {
        return performBlocking(
            this.db, true, false,
            QueryDispatcher(10)
        ) as List<SimilarDto>
    }

    override fun listSimilarGroups(): List<SimilarDto> {
        return performBlocking(
            this.db, true, false,
            { QueryFunction(9).invoke(it) }
        ) as List<SimilarDto>
    }

    override fun listAllSimilar(): List<SimilarDto> {
        return performBlocking(
            this.db, true, false,
            MediaQueryCallback(7)
        ) as List<SimilarDto>
    }
}
