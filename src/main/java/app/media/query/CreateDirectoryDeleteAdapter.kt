/*
 * Deletes one row of directories_create by primary key. The entity's id fills the single
 * placeholder, and a null id binds NULL. Since `id = NULL` is never true in SQL, a null id deletes
 * nothing.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.CreateDirectory

class CreateDirectoryDeleteAdapter : EntityDeleteOrUpdateAdapter<CreateDirectory>() {

  override fun createQuery(): String {
    return "DELETE FROM `directories_create` WHERE `id` = ?"
  }

  override fun bind(statement: SQLiteStatement, value: CreateDirectory) {
    val entity = value
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id)
    }
  }
}
