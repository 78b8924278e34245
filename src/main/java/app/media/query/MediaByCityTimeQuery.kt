/*
 * Lists the media behind one group produced by CityTimeGroupCountQuery. The WHERE clause repeats
 * that query's strftime expression and row filters. Passing the same format and beforeTime, plus a
 * group's time_group as timeKey and its city, returns exactly the rows that group counted, newest
 * first. The equality on addressCity already excludes rows with no city.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import app.detect.MediaLocation

class MediaByCityTimeQuery(
  val beforeTime: Long,
  val format: String?,
  val timeKey: String?,
  val city: String?,
) : (SQLiteConnection) -> List<MediaLocation> {
  override fun invoke(connection: SQLiteConnection): List<MediaLocation> =
      connection.prepare(
              "SELECT path, takenTime,lngValue,latValue,addressCity FROM media WHERE strftime(?, takenTime / 1000 , 'unixepoch', 'localtime') = ?  AND takenTime < ? AND addressCity = ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 ORDER BY takenTime DESC",
          )
          .use { statement ->
            if (format == null) statement.bindNull(1) else statement.bindText(1, format)
            if (timeKey == null) statement.bindNull(2) else statement.bindText(2, timeKey)
            statement.bindLong(3, beforeTime)
            if (city == null) statement.bindNull(4) else statement.bindText(4, city)
            val result = mutableListOf<MediaLocation>()
            while (statement.step()) {
              // Longitude and latitude are read as doubles and narrowed to Float. A NULL city
              // becomes null, while path is read as non-null text.
              result +=
                  MediaLocation(
                      statement.getText(0),
                      statement.getLong(1),
                      statement.getDouble(2).toFloat(),
                      statement.getDouble(3).toFloat(),
                      if (statement.isNull(4)) null else statement.getText(4),
                  )
            }
            result
          }
}
