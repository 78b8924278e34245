/*
 * Counts media rows per local time bucket and city. takenTime in milliseconds is divided by 1000
 * and formatted in local time with the caller's strftime pattern, and rows are grouped on that
 * string plus addressCity. A row counts only if it is older than beforeTime, has otherValueInt=1,
 * isPrivate=0, type=1 and deleteTS=0, and has a non-empty city. With the pattern %Y, all
 * qualifying rows of one local year in one city collapse into a single result.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import app.grouping.TimeCityGroup

class CityTimeGroupCountQuery(
  val format: String?,
  val beforeTime: Long,
) : (SQLiteConnection) -> List<TimeCityGroup> {
  override fun invoke(connection: SQLiteConnection): List<TimeCityGroup> =
      connection.prepare(
              "SELECT strftime(?, takenTime / 1000 , 'unixepoch', 'localtime') AS time_group, addressCity as city, COUNT(*) AS num FROM media WHERE takenTime < ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 AND addressCity IS NOT NULL AND addressCity != '' GROUP BY time_group, addressCity",
          )
          .use { statement ->
            if (format == null) {
              statement.bindNull(1)
            } else {
              statement.bindText(1, format)
            }
            statement.bindLong(2, beforeTime)
            val result = mutableListOf<TimeCityGroup>()
            while (statement.step()) {
              // COUNT(*) comes back as a Long and is narrowed to Int for the group size.
              result +=
                  TimeCityGroup(
                      statement.getText(0),
                      statement.getText(1),
                      statement.getLong(2).toInt(),
                  )
            }
            result
          }
}
