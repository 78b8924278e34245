/*
 * Lists media whose takenTime falls in one fixed-width time bucket, newest first. It uses the same
 * row filters and MediaLocation mapping as MediaByCityTimeQuery.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import app.detect.MediaLocation

class MediaTakenTimeQuery(
  val bucketSize: Int,
  val bucketKey: Long,
) : (SQLiteConnection) -> List<MediaLocation> {
  // Selects the media whose taken time falls into the bucket of bucketSize seconds identified by bucketKey.
  override fun invoke(connection: SQLiteConnection): List<MediaLocation> =
      connection.prepare(
              "SELECT path, takenTime,lngValue,latValue,addressCity FROM media WHERE (takenTime / 1000 / ?) * ? * 1000 = ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 ORDER BY takenTime DESC",
          )
          .use { statement ->
            statement.bindLong(1, bucketSize.toLong())
            // bucketSize fills both placeholders of the rounding expression, and integer division
            // truncates. With bucketSize 3600 and takenTime 1000123456: 1000123456/1000=1000123,
            // then /3600=277, then *3600*1000=997200000. So bucketKey must be a bucket start in
            // milliseconds. A bucketSize of 0 divides by zero, which SQLite turns into NULL, so
            // nothing matches.
            statement.bindLong(2, bucketSize.toLong())
            statement.bindLong(3, bucketKey)
            val result = mutableListOf<MediaLocation>()
            while (statement.step()) {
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
