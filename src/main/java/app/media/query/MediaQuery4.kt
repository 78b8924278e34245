/*
 * Runs one of three raw SQLite queries on the connection passed in as p1. It returns a list of
 * paths, a row count or a list of DetectMetadata, depending on the branch. Each branch prepares
 * its statement, binds its values, steps through the rows and closes the statement in finally, so
 * the statement is released even when a read throws. Any classId other than 0, 1 or 2 ends in an
 * exception.
 */
package app.media.query

import app.detect.DetectMetadata
import androidx.sqlite.SQLiteConnection

class MediaQuery4(val arg: Int, val classId: Int) : (Any?) -> Any? {

  // Runs one of several queries, picked by classId; arg is the query's parameter.
  override fun invoke(p1: Any?): Any? {
    return when (classId) {
      0 -> {
        val type = arg
        val connection = p1 as SQLiteConnection
        // Keeps only favorites whose media row is not deleted (deleteTS=0), not private, and of
        // the requested type.
        val statement = connection.prepare("SELECT favorites.path FROM favorites INNER JOIN media ON favorites.path = media.path where deleteTS=0 and isPrivate=0 and (media.type=?)")
        try {
          statement.bindLong(1, type.toLong())
          val list = ArrayList<String?>()
          while (statement.step()) {
            // A NULL path is kept as a null entry, so callers must accept nulls in the list.
            list.add(if (statement.isNull(0)) null else statement.getText(0))
          }
          list
        } finally {
          statement.close()
        }
      }
      1 -> {
        val type = arg
        val connection = p1 as SQLiteConnection
        val statement = connection.prepare("SELECT count(*) as num FROM media where isPrivate=0 and type=?")
        val typeValue = type.toLong()
        try {
          statement.bindLong(1, typeValue)
          // count(*) yields one row. The 0 fallback applies only if step returns no row.
          if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
          statement.close()
        }
      }
      2 -> {
        val limit = arg
        val connection = p1 as SQLiteConnection
        // Rows come newest first by takenTime and are capped by the second placeholder. For
        // example, arg 20 returns at most 20 rows.
        val statement = connection.prepare("SELECT id, path, takenTime FROM media WHERE type = ? and otherValueInt=0 and isPrivate = 0 and deleteTS=0  order by takenTime desc limit ?")
        try {
          // The media type is always 1 here; arg is the row limit.
          statement.bindLong(1, 1L)
          statement.bindLong(2, limit.toLong())
          val list = ArrayList<DetectMetadata>()
          while (statement.step()) {
            val id = statement.getLong(0)
            val path = statement.getText(1)
            val takenTime = statement.getLong(2)
            // Columns are read by position: 0 is id, 1 is path, 2 is takenTime, matching the
            // SELECT list.
            list.add(DetectMetadata(mediumId = id, path = path, createTime = takenTime))
          }
          list
        } finally {
          statement.close()
        }
      }
      else -> {
        p1 as Int
        throw IndexOutOfBoundsException("Collection doesn't contain element at index " + arg + ".")
      }
    }
  }
}
