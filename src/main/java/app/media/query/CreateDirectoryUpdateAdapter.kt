package app.media.query

import com.selvovan.room.bean.CreateDirectory

class CreateDirectoryUpdateAdapter : A6.a_2() {

  override fun p(): String {
    // 11 placeholders: ten SET columns in table order, then the WHERE id. OR ABORT: a constraint
    // violation aborts the statement and leaves the row unchanged.
    return "UPDATE OR ABORT `directories_create` SET `id` = ?,`createDirectoryPath` = ?,`isHide` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"
  }

  override fun o(statement: l2.c_2, value: Any) {
    val entity = value as CreateDirectory
    if (entity.id == null) {
      statement.j(1)
    } else {
      statement.g(1, entity.id)
    }

    if (entity.createDirectoryPath == null) {
      statement.j(2)
    } else {
      statement.x(2, entity.createDirectoryPath)
    }

    val hideValue = if (entity.isHide) 1L else 0L
    statement.g(3, hideValue)
    if (entity.otherValue == null) {
      statement.j(4)
    } else {
      statement.x(4, entity.otherValue)
    }

    if (entity.otherValue1 == null) {
      statement.j(5)
    } else {
      statement.x(5, entity.otherValue1)
    }

    if (entity.otherValue2 == null) {
      statement.j(6)
    } else {
      statement.x(6, entity.otherValue2)
    }

    statement.g(7, entity.otherValueInt.toLong())
    statement.g(8, entity.otherValueInt1.toLong())
    statement.g(9, entity.otherValueInt2.toLong())
    statement.g(10, entity.otherValueLong.toLong())
    // Second bind of id, for WHERE. A null id matches no row, so nothing is updated.
    if (entity.id == null) {
      statement.j(11)
    } else {
      statement.g(11, entity.id)
    }
  }
}
