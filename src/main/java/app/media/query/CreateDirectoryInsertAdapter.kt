package app.media.query

import com.selvovan.room.bean.CreateDirectory

class CreateDirectoryInsertAdapter : J0.c_2() {

  override fun i(): String {
    // OR REPLACE: a clashing row is deleted and this one inserted. Bind indexes follow this column
    // order.
    return "INSERT OR REPLACE INTO `directories_create` (`id`,`createDirectoryPath`,`isHide`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?)"
  }

  override fun g(statement: l2.c_2, value: Any) {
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

    // Stored as 1 or 0; removeByIds deletes only rows with 0.
    val hideValue = if (entity.isHide) 1L else 0L
    statement.g(3, hideValue)
    // Field otherValue maps to column otherValueStr; likewise for 1 and 2.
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
  }
}
