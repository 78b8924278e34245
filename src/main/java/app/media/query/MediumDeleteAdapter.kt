package app.media.query

import com.selvovan.room.bean.Medium

class MediumDeleteAdapter : A6.a_2() {

  override fun p(): String {
    return "DELETE FROM `media` WHERE `id` = ?"
  }

  override fun o(statement: l2.c_2, value: Any) {
    val entity = value as Medium
    // With a null id, `id` = NULL matches no row and nothing is deleted.
    if (entity.id == null) {
      statement.j(1)
    } else {
      statement.g(1, entity.id)
    }
  }
}
