/*
 * Room-style DAO for the arrange_delete table. Each operation hands a connection callback to
 * performBlocking: writes pass isReadOnly=false and inTransaction=true, and reads pass the
 * reverse. Batch inserts go through the nested insert adapter, which turns each bean into an
 * INSERT OR REPLACE. The two path-based deletes build an IN clause sized to the path list and let
 * a statement object bind the paths in order. Each nested adapter pairs a fixed SQL string with a
 * bind method whose parameter indexes follow that string's column order.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.query.QueryFunction
import com.selvovan.room.bean.ArrangeDeleteBean

class ArrangeDeleteDaoImpl(
  val __db: RoomDatabase,
) : ArrangeDeleteDao {
  /**
   * Built once with the DAO and reused by onItemsChanged for every batch.
   */
  val __insertAdapterOfArrangeDeleteBean: ArrangeDeleteInsertAdapter = ArrangeDeleteInsertAdapter()
  val __deleteAdapterOfArrangeDeleteBean: ArrangeDeleteDeleteAdapter = ArrangeDeleteDeleteAdapter()

  init {
    ArrangeDeleteUpdateAdapter()
  }

  override fun insert(bean: ArrangeDeleteBean) {
    val arrangeDeleteBean = bean
    performBlocking(__db, false, true, SwitchInvoker(0, this, arrangeDeleteBean))
  }

  override fun onItemsChanged(list: List<ArrangeDeleteBean>) {
    // The whole list is inserted inside one write transaction, so an exception on any row leaves
    // none of the batch committed. Because the adapter uses INSERT OR REPLACE, a row that
    // conflicts with an existing one replaces it instead of failing.
    performBlocking(__db, false, true) { __insertAdapterOfArrangeDeleteBean.insert(it, list) }
  }

  override fun onArrangeDeleted(bean: ArrangeDeleteBean) {
    val arrangeDeleteBean = bean
    performBlocking(__db, false, true, SwitchFunction(0, this, arrangeDeleteBean))
  }

  override fun markDeleted(paths: List<String?>?) {
    // The placeholder count is the list size, or 1 when paths is null.
    val _sql =
        inList("delete FROM arrange_delete  where path in (", paths?.size ?: 1)
    performBlocking(__db, false, true, MediaListQuery(0, paths, _sql))
  }

  /**
   * Reads run read-only and outside a transaction. The untyped callback result is cast to a
   * nullable bean, so a null result passes through as null.
   */
  override fun findByPath(path: String?): ArrangeDeleteBean? = performBlocking(__db, true, false, MediaPathQuery(path, 0)) as ArrangeDeleteBean?

  override fun listPending(): List<ArrangeDeleteBean?> = performBlocking(__db, true, false, MediaQueryFunction(0)) as List<ArrangeDeleteBean?>

  override fun listPaths(): List<String> = performBlocking(__db, true, false, MediaQueryCallback(0)) as List<String>

  /**
   * The count arrives untyped. Casting to Number first lets any numeric type be narrowed with
   * toInt.
   */
  override fun countPending(): Int = (performBlocking(__db, true, false) { QueryFunction(2).invoke(it) } as Number).toInt()

  override fun removeByPaths(paths: List<String?>?) {
    // A null paths list gets one placeholder, which PathListStatement mode 0 fills with a single
    // NULL at index 1. Otherwise it binds path i to placeholder i and steps once.
    val _sql =
        inList("delete FROM arrange_delete  where path in (", paths?.size ?: 1)
    performBlocking(__db, false, true, PathListStatement(0, paths, _sql))
  }

  /**
   * Binds all eleven columns of a bean, in createQuery's column order, for the batch insert in
   * onItemsChanged.
   */
  class ArrangeDeleteInsertAdapter : EntityInsertAdapter<ArrangeDeleteBean>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `arrange_delete` (`id`,`filename`,`path`,`lastAddTime`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Parameter n matches the nth column in createQuery. Nullable fields (id, filename, path and
     * the three string extras) are bound as SQL NULL when absent. The bean's otherValue,
     * otherValue1 and otherValue2 land in the otherValueStr, otherValueStr1 and otherValueStr2
     * columns.
     */
    override fun bind(statement: SQLiteStatement, entity: ArrangeDeleteBean) {
      val item = entity
      val _tmpId = item.id
      if (_tmpId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpId)
      }
      val _tmpFilename = item.filename
      if (_tmpFilename == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpFilename)
      }
      val _tmpPath = item.path
      if (_tmpPath == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpPath)
      }
      statement.bindLong(4, item.lastAddTime)
      val _tmpOtherValueStr = item.otherValue
      if (_tmpOtherValueStr == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpOtherValueStr)
      }
      val _tmpOtherValueStr1 = item.otherValue1
      if (_tmpOtherValueStr1 == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpOtherValueStr1)
      }
      val _tmpOtherValueStr2 = item.otherValue2
      if (_tmpOtherValueStr2 == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpOtherValueStr2)
      }
      // The Int fields are widened to Long for bindLong. An Int always fits, so no value changes.
      statement.bindLong(8, item.otherValueInt.toLong())
      statement.bindLong(9, item.otherValueInt1.toLong())
      statement.bindLong(10, item.otherValueInt2.toLong())
      statement.bindLong(11, item.otherValueLong)
    }
  }

  /**
   * Deletes one row by id. A bean with a null id binds NULL, and since id = NULL is never true in
   * SQL, nothing is deleted.
   */
  class ArrangeDeleteDeleteAdapter : EntityDeleteOrUpdateAdapter<ArrangeDeleteBean>() {
    override fun createQuery(): String = "DELETE FROM `arrange_delete` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ArrangeDeleteBean) {
      val item = entity
      val _tmpId = item.id
      if (_tmpId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpId)
      }
    }
  }

  class ArrangeDeleteUpdateAdapter : EntityDeleteOrUpdateAdapter<ArrangeDeleteBean>() {
    /**
     * UPDATE OR ABORT backs out this one statement and raises an error on a constraint conflict,
     * for example when the new id collides with another row.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `arrange_delete` SET `id` = ?,`filename` = ?,`path` = ?,`lastAddTime` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ArrangeDeleteBean) {
      val item = entity
      val _tmpId = item.id
      if (_tmpId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpId)
      }
      val _tmpFilename = item.filename
      if (_tmpFilename == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpFilename)
      }
      val _tmpPath = item.path
      if (_tmpPath == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpPath)
      }
      statement.bindLong(4, item.lastAddTime)
      val _tmpOtherValueStr = item.otherValue
      if (_tmpOtherValueStr == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpOtherValueStr)
      }
      val _tmpOtherValueStr1 = item.otherValue1
      if (_tmpOtherValueStr1 == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpOtherValueStr1)
      }
      val _tmpOtherValueStr2 = item.otherValue2
      if (_tmpOtherValueStr2 == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpOtherValueStr2)
      }
      statement.bindLong(8, item.otherValueInt.toLong())
      statement.bindLong(9, item.otherValueInt1.toLong())
      statement.bindLong(10, item.otherValueInt2.toLong())
      statement.bindLong(11, item.otherValueLong)
      // The id is bound twice: parameter 1 is the SET value and parameter 12 is the WHERE key, so
      // the row is rewritten in place under the same id.
      val _tmpId_1 = item.id
      if (_tmpId_1 == null) {
        statement.bindNull(12)
      } else {
        statement.bindLong(12, _tmpId_1)
      }
    }
  }
}
