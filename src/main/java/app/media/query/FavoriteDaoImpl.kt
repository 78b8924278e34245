/*
 * Implements FavoriteDao against the favorites table of a RoomDatabase. Most reads and writes are
 * delegated to small query objects built with an integer code, and the untyped result is cast at
 * the call site to the declared return type. Writes of whole Favorite entities go through the
 * nested insertion and update adapters, which bind every column by position. Lookups and deletes
 * by a list of paths or ids first size an IN clause to that list with inList.
 */
package app.media.query

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.performBlocking
import app.async.RawQuery
import app.query.QueryDispatcher
import app.query.QueryFunction
import com.selvovan.room.bean.Favorite
import db.sqlite.Statement

/**
 * Each method wraps its SQL in a block object and hands it to performBlocking along with __db.
 * Reads pass the flags true, false and writes pass false, true, and a new method should use the
 * same pair for its kind.
 */
class FavoriteDaoImpl(
    __db: RoomDatabase
) : FavoriteDao {
    /**
     * The database that every call in this class runs against.
     */
    @JvmField
    val __db: RoomDatabase

    /**
     * Reused by onItemsChanged for every batch, since it is created once in init.
     */
    @JvmField
    val __insertionAdapterOfFavorite: FavoriteInsertionAdapter

    /**
     * Reused by saveAll for every batch of updates.
     */
    @JvmField
    val __updateAdapterOfFavorite: FavoriteUpdateAdapter

    /**
     * The fields are assigned from the constructor parameter here rather than in the primary
     * constructor, and both adapters are created once per DAO instance.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfFavorite = FavoriteInsertionAdapter()
        this.__updateAdapterOfFavorite = FavoriteUpdateAdapter()
        FavoriteDeleteAdapter()
    }

    override fun insertFavorite(otherValue: String, parentPath: String?, path: String) {
        // Code 0 receives otherValue, parentPath and path in the same order they are declared in
        // this method.
        val _statement = FavoritePathUpdate(0, otherValue, parentPath, path)
        performBlocking(__db, false, true, _statement)
    }

    override fun listFavoritePaths(): List<String> {
        val _query = MediaQueryFunction(1)
        // The cast checks only that the result is a List. A wrong element type would surface
        // later, when an element is read as a String.
        return performBlocking(__db, true, false, _query) as List<String>
    }

    override fun findByPath(path: String?): List<Favorite> {
        // path may be null and is passed through unchanged.
        val _query = PrivateFolderQuery(path, 0)
        return performBlocking(__db, true, false, _query) as List<Favorite>
    }

    override fun updateFavorite(otherValueLong: String, value: String, filter: String) {
        // Arguments reach FavoritePathUpdate as value, filter, otherValueLong, which is not
        // the order the parameters are declared in. Keep this mapping when editing either side.
        val _statement = FavoritePathUpdate(1, value, filter, otherValueLong)
        performBlocking(__db, false, true, _statement)
    }

    override fun countAllFavorites(): Int {
        val _query = QueryDispatcher(1)
        // Casting through Number accepts a boxed Int or a boxed Long alike before narrowing to
        // Int.
        return (performBlocking(__db, true, false, _query) as Number).toInt()
    }

    override fun queryByKeyword(query: RawQuery): List<*> {
        // The SQL text and the binder both come from the same converted RoomRawQuery, so the
        // bound arguments always belong to that SQL.
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        // Unlike countByQuery, which reads through ConnectionQuery, this method hands the
        // converted query to ModifyQuery with code 0.
        val _query = ModifyQuery(_rawQuery.sql, _rawQuery, 0)
        return performBlocking(__db, true, false, _query) as List<*>
    }

    override fun onItemsChanged(videoList: List<Favorite>) {
        // it is the connection performBlocking supplies. The insert uses INSERT OR REPLACE, so a
        // row that conflicts on a key constraint is replaced instead of failing the batch.
        performBlocking(__db, false, true) { __insertionAdapterOfFavorite.insert(it, videoList) }
    }

    override fun countByQuery(query: RawQuery): Int {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        // ConnectionQuery type 0 returns the first column of the first row, so a query such as
        // SELECT COUNT(*) gives its count, and a query with no rows gives 0.
        val _query = ConnectionQuery(_rawQuery.sql, _rawQuery, 0)
        return (performBlocking(__db, true, false, _query) as Number).toInt()
    }

    override fun saveAll(favorites: List<Favorite>) {
        // Each entity is matched by its id. A favorite whose id matches no row changes nothing.
        performBlocking(__db, false, true) { __updateAdapterOfFavorite.handleMultiple(it, favorites) }
    }

    override fun countByType(type: Int): Int {
        // FavoritesQuery is built with the same type in both methods; code 0 is read here as a
        // count, and code 1 below as a path list.
        val _query = FavoritesQuery(type, 0)
        return (performBlocking(__db, true, false, _query) as Number).toInt()
    }

    override fun listPathsByType(type: Int): List<String> {
        val _query = FavoritesQuery(type, 1)
        return performBlocking(__db, true, false, _query) as List<String>
    }

    override fun findByIdsList(ids: List<String>): List<Favorite> {
        // The SQL gets one placeholder per id, so the same list goes to MediaQuery5 and must bind
        // exactly that many values. For three ids, inList receives 3.
        val _sql: String = inList("SELECT * FROM favorites where  path in(", if (ids == null) 1 else ids.size)
        val _query = MediaQuery5(1, ids, _sql)
        return performBlocking(__db, true, false, _query) as List<Favorite>
    }

    override fun listIdsByType(type: Int): List<String> {
        val _query = MediaQuery4(type, 0)
        return performBlocking(__db, true, false, _query) as List<String>
    }

    override fun filterExisting(paths: List<String>): List<String> {
        val _sql: String = inList("SELECT path FROM favorites where  path in(", if (paths == null) 1 else paths.size)
        // PathListStatement is also used by deleteByPaths. Code 2 pairs with this SELECT, and code
        // 1 pairs with the DELETE.
        val _query = PathListStatement(2, paths, _sql)
        return performBlocking(__db, true, false, _query) as List<String>
    }

    override fun listAllPaths(): List<String> {
        // The query object is invoked directly on the connection inside the block instead of being
        // passed to performBlocking as the block itself.
        return performBlocking(__db, true, false) { QueryFunction(3).invoke(it) } as List<String>
    }

    override fun deleteByPaths(paths: List<String>) {
        // This is a write, so it uses the write flags, and the placeholder count has to match the
        // paths that PathListStatement binds.
        val _sql: String = inList("Delete FROM favorites where path in(", if (paths == null) 1 else paths.size)
        val _statement = PathListStatement(1, paths, _sql)
        performBlocking(__db, false, true, _statement)
    }

    override fun findByPaths(paths: List<String>): List<Favorite> {
        val _sql: String = inList("SELECT * FROM favorites where path  in(", if (paths == null) 1 else paths.size)
        // The IN clause is sized from paths, and the same list is handed to MediaQueryTask for
        // binding.
        val _query = MediaQueryTask(0, paths, _sql)
        return performBlocking(__db, true, false, _query) as List<Favorite>
    }

    /**
     * The column order in createQuery fixes the bind indexes 1 to 13 used below, so a column added
     * to one must be added at the same position in the other.
     */
    class FavoriteInsertionAdapter : EntityInsertAdapter<Favorite>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `favorites` (`id`,`path`,`filename`,`parentPath`,`extentValue`,`type`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, favorite: Favorite) {
            val id = favorite.id
            // A null id is bound as SQL NULL, not as 0.
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, id)
            }
            val path = favorite.path
            if (path == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, path)
            }
            val filename = favorite.filename
            if (filename == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, filename)
            }
            val parentPath = favorite.parentPath
            if (parentPath == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, parentPath)
            }
            val extentValue = favorite.extentValue
            if (extentValue == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, extentValue)
            }
            // type and the integer fields are non-null and are widened to Long, because SQLite
            // binds integers only as 64-bit values here.
            statement.bindLong(6, favorite.type.toLong())
            // The property otherValue fills the otherValueStr column, otherValue1 fills
            // otherValueStr1, and otherValue2 fills otherValueStr2.
            val otherValue = favorite.otherValue
            if (otherValue == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, otherValue)
            }
            val otherValue1 = favorite.otherValue1
            if (otherValue1 == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, otherValue1)
            }
            val otherValue2 = favorite.otherValue2
            if (otherValue2 == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, otherValue2)
            }
            statement.bindLong(10, favorite.otherValueInt.toLong())
            statement.bindLong(11, favorite.otherValueInt1.toLong())
            statement.bindLong(12, favorite.otherValueInt2.toLong())
            statement.bindLong(13, favorite.otherValueLong.toLong())
        }
    }

    /**
     * The statement has 14 placeholders: 13 SET values in the same order as the insert, then the
     * WHERE id. OR ABORT stops the statement on a constraint violation.
     */
    class FavoriteUpdateAdapter : EntityDeleteOrUpdateAdapter<Favorite>() {
        override fun createQuery(): String {
            return "UPDATE OR ABORT `favorites` SET `id` = ?,`path` = ?,`filename` = ?,`parentPath` = ?,`extentValue` = ?,`type` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, favorite: Favorite) {
            val id = favorite.id
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, id)
            }
            val path = favorite.path
            if (path == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, path)
            }
            val filename = favorite.filename
            if (filename == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, filename)
            }
            val parentPath = favorite.parentPath
            if (parentPath == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, parentPath)
            }
            val extentValue = favorite.extentValue
            if (extentValue == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, extentValue)
            }
            // The bind positions 1 to 13 and their property-to-column mapping match the insertion
            // adapter exactly.
            statement.bindLong(6, favorite.type.toLong())
            val otherValue = favorite.otherValue
            if (otherValue == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, otherValue)
            }
            val otherValue1 = favorite.otherValue1
            if (otherValue1 == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, otherValue1)
            }
            val otherValue2 = favorite.otherValue2
            if (otherValue2 == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, otherValue2)
            }
            statement.bindLong(10, favorite.otherValueInt.toLong())
            statement.bindLong(11, favorite.otherValueInt1.toLong())
            statement.bindLong(12, favorite.otherValueInt2.toLong())
            statement.bindLong(13, favorite.otherValueLong.toLong())
            // The WHERE clause matches on the same id.
            val id1 = favorite.id
            if (id1 == null) {
                statement.bindNull(14)
            } else {
                statement.bindLong(14, id1)
            }
        }
    }

    /**
     * Deletes a single row whose id matches the entity.
     */
    class FavoriteDeleteAdapter : EntityDeleteOrUpdateAdapter<Favorite>() {
        override fun createQuery(): String {
            return "DELETE FROM `favorites` WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, favorite: Favorite) {
            val id = favorite.id
            // A null id binds NULL, and `id` = NULL is never true in SQL, so such an entity
            // deletes no row.
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, id)
            }
        }
    }
}
