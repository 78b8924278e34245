/*
 * Binds a Medium into an INSERT OR REPLACE on media, so inserting an id that already exists
 * replaces that whole row. The 33 placeholders map one to one, in order, onto the column list in
 * createQuery. Adding or moving a column means changing the query and every bind position after it
 * together. Nullable text fields bind NULL when absent, while numeric and boolean fields always
 * bind a value.
 */
package app.media.query

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.Medium

class MediumInsertAdapter : EntityInsertAdapter<Medium>() {

  override fun createQuery(): String {
    return "INSERT OR REPLACE INTO `media` (`id`,`filename`,`path`,`parentPath`,`lastModified`,`lastModifiedDay`,`takenTime`,`size`,`type`,`parentName`,`videoDuration`,`isFavorite`,`deleteTS`,`originalPath`,`folderId`,`folderName`,`typeName`,`lngValue`,`hasLocation`,`has_address`,`latValue`,`addressCity`,`addressCityId`,`isPrivate`,`isGetTakenTime`,`extendValue`,`otherValueStr`,`otherValueStr1`,`otherValueStr2`,`otherValueInt`,`otherValueInt1`,`otherValueInt2`,`otherValueLong`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  override fun bind(statement: SQLiteStatement, value: Medium) {
    val entity = value
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id)
    }

    if (entity.filename == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, entity.filename)
    }

    if (entity.path == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, entity.path)
    }

    if (entity.parentPath == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, entity.parentPath)
    }

    // lastModified is bound as a number at 5, while lastModifiedDay goes in as text at 6.
    statement.bindLong(5, entity.lastModified.toLong())
    if (entity.lastModifiedDay == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, entity.lastModifiedDay)
    }

    statement.bindLong(7, entity.takenTime.toLong())
    statement.bindLong(8, entity.size.toLong())
    statement.bindLong(9, entity.type.toLong())
    if (entity.parentName == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, entity.parentName)
    }

    statement.bindLong(11, entity.videoDuration.toLong())
    // isFavorite is stored as 1 or 0.
    val favoriteValue = if (entity.isFavorite) 1L else 0L
    statement.bindLong(12, favoriteValue)
    // deleteTS is bound as a long. MediaQuery4 treats 0 as not deleted when selecting rows.
    statement.bindLong(13, entity.deleteTS.toLong())
    if (entity.originalPath == null) {
      statement.bindNull(14)
    } else {
      statement.bindText(14, entity.originalPath)
    }

    statement.bindLong(15, entity.folderId.toLong())
    if (entity.folderName == null) {
      statement.bindNull(16)
    } else {
      statement.bindText(16, entity.folderName)
    }

    if (entity.typeName == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, entity.typeName)
    }

    // Coordinates bind as doubles. Longitude sits at 18, before the two location flags, and
    // latitude at 21, after them, matching the column order.
    statement.bindDouble(18, entity.lngValue.toDouble())
    statement.bindLong(19, entity.hasLocation.toLong())
    statement.bindLong(20, entity.has_address.toLong())
    statement.bindDouble(21, entity.latValue.toDouble())
    if (entity.addressCity == null) {
      statement.bindNull(22)
    } else {
      statement.bindText(22, entity.addressCity)
    }

    statement.bindLong(23, entity.addressCityId.toLong())
    // isPrivate is stored as 1 or 0. The MediaQuery4 queries return only rows where it is 0.
    val privateValue = if (entity.isPrivate) 1L else 0L
    statement.bindLong(24, privateValue)
    statement.bindLong(25, entity.isGetTakenTime.toLong())
    if (entity.extendValue == null) {
      statement.bindNull(26)
    } else {
      statement.bindText(26, entity.extendValue)
    }

    // The entity fields otherValue, otherValue1 and otherValue2 fill the columns otherValueStr,
    // otherValueStr1 and otherValueStr2 at positions 27 to 29.
    if (entity.otherValue == null) {
      statement.bindNull(27)
    } else {
      statement.bindText(27, entity.otherValue)
    }

    if (entity.otherValue1 == null) {
      statement.bindNull(28)
    } else {
      statement.bindText(28, entity.otherValue1)
    }

    if (entity.otherValue2 == null) {
      statement.bindNull(29)
    } else {
      statement.bindText(29, entity.otherValue2)
    }

    // The last four positions take numeric fields as longs, ending at 33, the final placeholder in
    // the VALUES list.
    statement.bindLong(30, entity.otherValueInt.toLong())
    statement.bindLong(31, entity.otherValueInt1.toLong())
    statement.bindLong(32, entity.otherValueInt2.toLong())
    statement.bindLong(33, entity.otherValueLong.toLong())
  }
}
