/*
 * Provides Room access to the media_tem table. insert hands the entity to a SwitchInvoker, and
 * clearAll hands off a MediaQueryFunction. Each is run by performBlocking on the held database as
 * a write inside a transaction. The nested adapters hold the SQL and the binding order. Insert
 * writes thirteen columns with INSERT OR REPLACE, delete binds only the id, and update binds all
 * thirteen columns plus the id again for its WHERE clause.
 */
package app.media.query

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.selvovan.room.bean.MediumTem
import db.sqlite.Statement

class MediumTemDaoImpl(
  __db: RoomDatabase,
) : MediumTemDao {
  /**
   * The database that both DAO calls run against; it is set once in init.
   */
  @JvmField
  val __db: RoomDatabase

  /**
   * The insert adapter, built once in init and reused for the DAO's lifetime.
   */
  @JvmField
  val __insertAdapterOfMediumTem: MediumTemInsertAdapter
  init {
    this.__db = __db
    this.__insertAdapterOfMediumTem = MediumTemInsertAdapter()
    // The delete and update adapters are created but not kept.
    MediumTemDeleteAdapter()
    MediumTemUpdateAdapter()
  }

  override fun insert(tem: MediumTem) {
    // The arguments are false for not read-only and true for run in a transaction. The work is
    // done by a SwitchInvoker given selector 3, this DAO and the entity.
    performBlocking(this.__db, false, true, SwitchInvoker(3, this, tem))
  }

  override fun clearAll() {
    // Runs in the same write-in-transaction mode as insert, and no entity is passed.
    performBlocking(this.__db, false, true, MediaQueryFunction(7))
  }

  class MediumTemInsertAdapter : EntityInsertAdapter<MediumTem>() {
    /**
     * With INSERT OR REPLACE, a row that clashes on a unique key such as id is replaced instead of
     * failing. The column order here fixes bind indices 1 to 13.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `media_tem` (`id`,`path`,`parentPath`,`type`,`parentName`,`originalPath`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: MediumTem) {
      val _tmpId: Long? = entity.id
      // A null id binds NULL at index 1 rather than being skipped, so the later indices keep their
      // positions.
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
      val _tmpParentPath: String? = entity.parentPath
      if (_tmpParentPath == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpParentPath)
      }
      // The Int fields type and otherValueInt* are never null here and are widened to Long for
      // bindLong.
      statement.bindLong(4, entity.type.toLong())
      val _tmpParentName: String? = entity.parentName
      if (_tmpParentName == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpParentName)
      }
      val _tmpOriginalPath: String? = entity.originalPath
      if (_tmpOriginalPath == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpOriginalPath)
      }
      // The fields otherValue, otherValue1 and otherValue2 are written to the otherValueStr,
      // otherValueStr1 and otherValueStr2 columns.
      val _tmpOtherValue: String? = entity.otherValue
      if (_tmpOtherValue == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpOtherValue)
      }
      val _tmpOtherValue1: String? = entity.otherValue1
      if (_tmpOtherValue1 == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpOtherValue1)
      }
      val _tmpOtherValue2: String? = entity.otherValue2
      if (_tmpOtherValue2 == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpOtherValue2)
      }
      statement.bindLong(10, entity.otherValueInt.toLong())
      statement.bindLong(11, entity.otherValueInt1.toLong())
      statement.bindLong(12, entity.otherValueInt2.toLong())
      statement.bindLong(13, entity.otherValueLong)
    }
  }

  class MediumTemDeleteAdapter : EntityDeleteOrUpdateAdapter<MediumTem>() {
    /**
     * Deletes the row whose id equals the entity's id. A null id binds NULL, and since id = NULL
     * is never true, nothing is deleted.
     */
    override fun createQuery(): String = "DELETE FROM `media_tem` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: MediumTem) {
      val _tmpId: Long? = entity.id
      if (_tmpId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpId)
      }
    }
  }

  class MediumTemUpdateAdapter : EntityDeleteOrUpdateAdapter<MediumTem>() {
    /**
     * With UPDATE OR ABORT, a constraint clash undoes this statement and raises an error. The id
     * appears twice: index 1 sets the column and index 14 selects the row, so binding the same
     * value leaves the id unchanged.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `media_tem` SET `id` = ?,`path` = ?,`parentPath` = ?,`type` = ?,`parentName` = ?,`originalPath` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: MediumTem) {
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
      val _tmpParentPath: String? = entity.parentPath
      if (_tmpParentPath == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpParentPath)
      }
      statement.bindLong(4, entity.type.toLong())
      val _tmpParentName: String? = entity.parentName
      if (_tmpParentName == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpParentName)
      }
      val _tmpOriginalPath: String? = entity.originalPath
      if (_tmpOriginalPath == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpOriginalPath)
      }
      val _tmpOtherValue: String? = entity.otherValue
      if (_tmpOtherValue == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpOtherValue)
      }
      val _tmpOtherValue1: String? = entity.otherValue1
      if (_tmpOtherValue1 == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpOtherValue1)
      }
      val _tmpOtherValue2: String? = entity.otherValue2
      if (_tmpOtherValue2 == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpOtherValue2)
      }
      statement.bindLong(10, entity.otherValueInt.toLong())
      statement.bindLong(11, entity.otherValueInt1.toLong())
      statement.bindLong(12, entity.otherValueInt2.toLong())
      statement.bindLong(13, entity.otherValueLong)
      // Index 14 feeds the WHERE clause. A null id matches no row, so the update changes nothing.
      val _tmpId_1: Long? = entity.id
      if (_tmpId_1 == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmpId_1)
      }
    }
  }
}
