/*
 * Binds a CreateDirectory into an INSERT OR REPLACE on directories_create, so a row whose id
 * already exists is replaced instead of rejected. Placeholders 1 to 10 follow the column list in
 * createQuery in order, so a new column means changing the query and every later bind position
 * together.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.CreateDirectory

class CreateDirectoryInsertAdapter : EntityInsertAdapter<CreateDirectory>() {

  override fun createQuery(): String {
    return "INSERT OR REPLACE INTO `directories_create` (`id`,`createDirectoryPath`,`isHide`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?)"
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

    // isHide is stored as an integer: 1 for true, 0 for false. DirectoryDao.removeByIds deletes
    // only rows where it is 0.
    val hideValue = if (entity.isHide) 1L else 0L
    statement.bindLong(3, hideValue)
    // The entity fields otherValue, otherValue1 and otherValue2 fill the columns otherValueStr,
    // otherValueStr1 and otherValueStr2 at positions 4 to 6. Each binds NULL when absent.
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

    // Positions 7 to 10 take the numeric fields as longs, so these columns never receive NULL from
    // this adapter.
    statement.bindLong(7, entity.otherValueInt.toLong())
    statement.bindLong(8, entity.otherValueInt1.toLong())
    statement.bindLong(9, entity.otherValueInt2.toLong())
    statement.bindLong(10, entity.otherValueLong.toLong())
  }
}
