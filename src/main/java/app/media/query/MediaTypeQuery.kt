/*
 * Uses value in one of two lookups: mode 0 counts non-private, undeleted media of type value; any
 * other mode lists the storyId of each image_story row whose generation equals value.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection

class MediaTypeQuery(val value: Int, val mode: Int) : (SQLiteConnection) -> Any? {

    override fun invoke(p1: SQLiteConnection): Any? {
        return when (mode) {
            0 -> {
                p1.prepare("SELECT count(*) as num FROM media where isPrivate=0 and deleteTS=0 and type=?")
                    .use { statement ->
                        statement.bindLong(1, value.toLong())
                        // count(*) always yields one row, so the 0 fallback is only a guard.
                        return if (statement.step()) {
                            statement.getLong(0).toInt()
                        } else 0
                    }
            }

            else -> {
                p1.prepare("SELECT storyId FROM image_story WHERE generation = ?")
                    .use { statement ->
                        val result = ArrayList<Int>()
                        statement.bindLong(1, value.toLong())
                        // The list is empty when no story has that generation.
                        while (statement.step()) {
                            result.add(statement.getLong(0).toInt())
                        }
                        return result
                    }
            }
        }
    }
}
