/*
 * Deletes one media row by primary key. The Medium's id fills the single placeholder, and a null
 * id binds NULL, which matches no row.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.Medium

class MediumDeleteAdapter : EntityDeleteOrUpdateAdapter<Medium>() {

  override fun createQuery(): String {
    return "DELETE FROM `media` WHERE `id` = ?"
  }

  override fun bind(statement: SQLiteStatement, value: Medium) {
    val entity = value
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id)
    }
  }
}
