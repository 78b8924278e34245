/*
 * Implements StickyPostDao over Room, and every method makes a single blocking performBlocking
 * call. Inserts go through insertAdapter, which binds all eleven StickyPost columns. The IN-list
 * queries of filterSticky and deleteByPaths get their SQL from inPaths, and countByPathAndName
 * reuses filterSticky and counts its result.
 */
package app.media.query

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.query.QueryDispatcher
import com.selvovan.room.bean.StickyPost

/**
 * Data access for the sticky_post table, which holds the folders pinned to the top of the album
 * list. Reads run read-only outside a transaction; writes run writable inside one.
 */
class StickyPostDao_Impl(__db: RoomDatabase) : StickyPostDao {

    private val __db: RoomDatabase = __db

    @JvmField
    val insertAdapter: EntityInsertAdapter<StickyPost> = object : EntityInsertAdapter<StickyPost>() {
        // REPLACE keeps one row per parentPath, the table's unique index.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `sticky_post` (`id`,`parentPath`,`is_top`,`time`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Parameter indexes follow the column order written in createQuery, so adding or moving a
        // column means changing both. Nullable fields bind NULL, is_top binds 1 or 0, and the Int
        // columns widen to Long.
        override fun bind(statement: SQLiteStatement, entity: StickyPost) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            val parentPath = entity.parentPath
            if (parentPath == null) statement.bindNull(2) else statement.bindText(2, parentPath)
            statement.bindLong(3, if (entity.is_top) 1L else 0L)
            statement.bindLong(4, entity.time)
            val otherValue = entity.otherValue
            if (otherValue == null) statement.bindNull(5) else statement.bindText(5, otherValue)
            val otherValue1 = entity.otherValue1
            if (otherValue1 == null) statement.bindNull(6) else statement.bindText(6, otherValue1)
            val otherValue2 = entity.otherValue2
            if (otherValue2 == null) statement.bindNull(7) else statement.bindText(7, otherValue2)
            statement.bindLong(8, entity.otherValueInt.toLong())
            statement.bindLong(9, entity.otherValueInt1.toLong())
            statement.bindLong(10, entity.otherValueInt2.toLong())
            statement.bindLong(11, entity.otherValueLong)
        }
    }

    /** Counts the pinned rows of path; name is the folder's display name and takes no part. */
    override fun countByPathAndName(path: String?, name: String?): Int {
        // A null path becomes an empty list, which adds no placeholders to the IN clause. A
        // non-null path such as "/a" is sent as a one-element list, and the count is the size of
        // the returned path list.
        val paths = if (path == null) emptyList() else listOf(path)
        return filterSticky(paths).size
    }

    override fun findStickyByPath(path: String?): String? =
        performBlocking(__db, true, false, MediaQuery2(path, 8)) as String?

    @Suppress("UNCHECKED_CAST")
    override fun filterSticky(paths: List<String>?): List<String> =
        performBlocking(__db, true, false, PathListStatement(2, paths, inPaths("SELECT parentPath FROM sticky_post where parentPath in (", paths))) as List<String>

    @Suppress("UNCHECKED_CAST")
    override fun listStickyPaths(): List<String> =
        performBlocking(__db, true, false, QueryDispatcher(11)) as List<String>

    @Suppress("UNCHECKED_CAST")
    override fun saveStickyList(stickyPostList: ArrayList<*>) {
        // The insert runs writable and inside a transaction, so every row of the list is written
        // within that one transaction.
        performBlocking(__db, false, true) { connection ->
            insertAdapter.insert(connection, stickyPostList as List<StickyPost>)
        }
    }

    override fun deleteByPaths(paths: List<String>?) {
        performBlocking(__db, false, true, PathListStatement(0, paths, inPaths("delete FROM sticky_post where parentPath in (", paths)))
    }

    /**
     * The blocking call's result is read as a Number and then narrowed to Int.
     */
    override fun replacePath(toPath: String?, fromPath: String?): Int =
        (performBlocking(__db, false, true, SwitchInvoker(4, toPath, fromPath)) as Number).toInt()

    /** One placeholder per path, or one for a null list, which then binds a single NULL. */
    private fun inPaths(prefix: String, paths: List<String>?): String {
        val builder = StringBuilder(prefix)
        // For three paths this appends "?,?,?", giving "...parentPath in (?,?,?)" once the closing
        // parenthesis is added.
        appendPlaceholders(builder, paths?.size ?: 1)
        builder.append(")")
        return builder.toString()
    }
}
