/*
 * Reads media of type 1 with otherValueInt=1 that are neither private nor deleted, within a
 * takenTime window, newest first. Mode 0 returns each row as a MediaLocation; any other mode
 * returns only how many rows match.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import app.detect.MediaLocation

class MediaTakenRangeQuery(
    val startTime: Long,
    val endTime: Long,
    val mode: Int
) : (SQLiteConnection) -> Any? {

    override fun invoke(p1: SQLiteConnection): Any? {
        return when (mode) {
            0 -> {
                p1.prepare("SELECT path, takenTime,lngValue,latValue,addressCity FROM media  WHERE takenTime <= ? AND takenTime >= ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 ORDER BY takenTime DESC")
                    .use { statement ->
                        val result = ArrayList<MediaLocation>()
                        // The first placeholder is the upper bound: startTime caps takenTime from
                        // above and endTime from below, both inclusive, so startTime must be at
                        // least endTime or nothing matches.
                        statement.bindLong(1, startTime)
                        statement.bindLong(2, endTime)
                        while (statement.step()) {
                            val path = statement.getText(0)
                            val taken = statement.getLong(1)
                            // Coordinates are read as doubles and narrowed to Float, so some
                            // precision is lost.
                            val lng = statement.getDouble(2).toFloat()
                            val lat = statement.getDouble(3).toFloat()
                            // Only the city is checked for NULL, and it becomes null in the
                            // MediaLocation.
                            val address = if (statement.isNull(4)) null else statement.getText(4)
                            result.add(
                                MediaLocation(
                                    path, taken, lng, lat, address
                                )
                            )
                        }
                        return@invoke result
                    }
            }

            else -> {
                p1.prepare("SELECT count(1) FROM media WHERE takenTime <= ? AND takenTime >= ? AND otherValueInt=1 AND isPrivate = 0 AND type = 1 and deleteTS=0 ORDER BY takenTime DESC ")
                    .use { statement ->
                        statement.bindLong(1, startTime)
                        statement.bindLong(2, endTime)
                        return@invoke if (statement.step()) {
                            statement.getLong(0).toInt()
                        } else 0
                    }
            }
        }
    }
}
