package app.media.query

import com.selvovan.room.bean.Medium

/**
 * Writes every column of a Medium back to the row whose id matches.
 */
class MediumUpdateAdapter : A6.a_2() {

  override fun p(): String {
    // 34 placeholders: the 33 SET columns in table order, then the WHERE id. OR ABORT: a
    // constraint violation aborts this statement and undoes its changes.
    return "UPDATE OR ABORT `media` SET `id` = ?,`filename` = ?,`path` = ?,`parentPath` = ?,`lastModified` = ?,`lastModifiedDay` = ?,`takenTime` = ?,`size` = ?,`type` = ?,`parentName` = ?,`videoDuration` = ?,`isFavorite` = ?,`deleteTS` = ?,`originalPath` = ?,`folderId` = ?,`folderName` = ?,`typeName` = ?,`lngValue` = ?,`hasLocation` = ?,`has_address` = ?,`latValue` = ?,`addressCity` = ?,`addressCityId` = ?,`isPrivate` = ?,`isGetTakenTime` = ?,`extendValue` = ?,`otherValueStr` = ?,`otherValueStr1` = ?,`otherValueStr2` = ?,`otherValueInt` = ?,`otherValueInt1` = ?,`otherValueInt2` = ?,`otherValueLong` = ? WHERE `id` = ?"
  }

  /**
   * Throws ClassCastException if value is not a Medium.
   */
  override fun o(statement: l2.c_2, value: Any) {
    val entity = value as Medium
    if (entity.id == null) {
      statement.j(1)
    } else {
      statement.g(1, entity.id)
    }

    if (entity.filename == null) {
      statement.j(2)
    } else {
      statement.x(2, entity.filename)
    }

    if (entity.path == null) {
      statement.j(3)
    } else {
      statement.x(3, entity.path)
    }

    if (entity.parentPath == null) {
      statement.j(4)
    } else {
      statement.x(4, entity.parentPath)
    }

    statement.g(5, entity.lastModified.toLong())
    if (entity.lastModifiedDay == null) {
      statement.j(6)
    } else {
      statement.x(6, entity.lastModifiedDay)
    }

    statement.g(7, entity.takenTime.toLong())
    statement.g(8, entity.size.toLong())
    statement.g(9, entity.type.toLong())
    if (entity.parentName == null) {
      statement.j(10)
    } else {
      statement.x(10, entity.parentName)
    }

    statement.g(11, entity.videoDuration.toLong())
    val favoriteValue = if (entity.isFavorite) 1L else 0L
    statement.g(12, favoriteValue)
    statement.g(13, entity.deleteTS.toLong())
    if (entity.originalPath == null) {
      statement.j(14)
    } else {
      statement.x(14, entity.originalPath)
    }

    statement.g(15, entity.folderId.toLong())
    if (entity.folderName == null) {
      statement.j(16)
    } else {
      statement.x(16, entity.folderName)
    }

    if (entity.typeName == null) {
      statement.j(17)
    } else {
      statement.x(17, entity.typeName)
    }

    // Value first, index second here, unlike g and x.
    statement.i(entity.lngValue.toDouble(), 18)
    statement.g(19, entity.hasLocation.toLong())
    statement.g(20, entity.has_address.toLong())
    statement.i(entity.latValue.toDouble(), 21)
    if (entity.addressCity == null) {
      statement.j(22)
    } else {
      statement.x(22, entity.addressCity)
    }

    statement.g(23, entity.addressCityId.toLong())
    val privateValue = if (entity.isPrivate) 1L else 0L
    statement.g(24, privateValue)
    statement.g(25, entity.isGetTakenTime.toLong())
    if (entity.extendValue == null) {
      statement.j(26)
    } else {
      statement.x(26, entity.extendValue)
    }

    // Entity field otherValue maps to column otherValueStr; likewise for 1 and 2.
    if (entity.otherValue == null) {
      statement.j(27)
    } else {
      statement.x(27, entity.otherValue)
    }

    if (entity.otherValue1 == null) {
      statement.j(28)
    } else {
      statement.x(28, entity.otherValue1)
    }

    if (entity.otherValue2 == null) {
      statement.j(29)
    } else {
      statement.x(29, entity.otherValue2)
    }

    statement.g(30, entity.otherValueInt.toLong())
    statement.g(31, entity.otherValueInt1.toLong())
    statement.g(32, entity.otherValueInt2.toLong())
    statement.g(33, entity.otherValueLong.toLong())
    // The id is bound a second time for the WHERE clause. A null id gives `id` = NULL, which
    // matches no row, so nothing is updated.
    if (entity.id == null) {
      statement.j(34)
    } else {
      statement.g(34, entity.id)
    }
  }
}
