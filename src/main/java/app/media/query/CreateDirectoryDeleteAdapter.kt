package app.media.query

import com.selvovan.room.bean.CreateDirectory

class CreateDirectoryDeleteAdapter : A6.a_2() {

  override fun p(): String {
    return "DELETE FROM `directories_create` WHERE `id` = ?"
  }

  override fun o(statement: l2.c_2, value: Any) {
    val entity = value as CreateDirectory
    // A null id matches no row, so nothing is deleted.
    if (entity.id == null) {
      statement.j(1)
    } else {
      statement.g(1, entity.id)
    }
  }
}
