/*
 * Binds a CreateDirectory into an UPDATE OR ABORT on directories_create that rewrites every column
 * of the row matched by id. Placeholders 1 to 10 use the same order as the insert adapter, and
 * placeholder 11 is the WHERE key, so the id is bound twice. On a constraint conflict, SQLite
 * aborts the statement and backs out its changes instead of replacing rows.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.CreateDirectory

class CreateDirectoryUpdateAdapter : EntityDeleteOrUpdateAdapter<CreateDirectory>() {

  override fun createQuery(): String {
    return "UPDATE OR ABORT `directories_create` SET `id` = ?,`createDirectoryPath` = ?,`isHide` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"
  }

  override fun bind(statement: SQLiteStatement, value: CreateDirectory) {
    val entity = value
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id)
    }

    if (entity.createDirectoryPath == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, entity.createDirectoryPath)
    }

    // isHide is written as 1 or 0, matching the insert adapter's encoding.
    val hideValue = if (entity.isHide) 1L else 0L
    statement.bindLong(3, hideValue)
    if (entity.otherValue == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, entity.otherValue)
    }

    if (entity.otherValue1 == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, entity.otherValue1)
    }

    if (entity.otherValue2 == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, entity.otherValue2)
    }

    statement.bindLong(7, entity.otherValueInt.toLong())
    statement.bindLong(8, entity.otherValueInt1.toLong())
    statement.bindLong(9, entity.otherValueInt2.toLong())
    statement.bindLong(10, entity.otherValueLong.toLong())
    // The id is bound again for the WHERE clause. Because position 1 gets the same value, the key
    // itself never changes, and a null id matches no row.
    if (entity.id == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, entity.id)
    }
  }
}
