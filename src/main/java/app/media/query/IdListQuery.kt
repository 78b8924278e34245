/*
 * Runs one caller-supplied SQL statement with positional parameters from values, in a binding
 * style chosen by mode. Mode 0 binds text or NULL and returns Unit; any other mode binds integers
 * and returns the changed-row count.
 */
package app.media.query

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class IdListQuery(val mode: Int, val sql: String, val values: ArrayList<out Any?>) : (SQLiteConnection) -> Any? {

    override fun invoke(p1: SQLiteConnection): Any? {
        return when (mode) {
            0 -> {
                // Placeholders are 1-based, hence index + 1; any non-null value that is not a
                // String throws ClassCastException.
                p1.prepare(sql).use { statement ->
                    values.forEachIndexed { index, value ->
                        if (value == null) statement.bindNull(index + 1) else statement.bindText(
                            index + 1,
                            value as String
                        )
                    }
                    statement.step()
                    Unit
                }
            }

            else -> {
                // Each value must be a Number; it is cut to Int before widening, so 5000000000L is
                // bound as 705032704.
                p1.prepare(sql).use { statement ->
                    values.forEachIndexed { index, value ->
                        statement.bindLong(index + 1, (value as Number).toInt().toLong())
                    }
                    statement.step()
                    return@invoke getTotalChangedRows(p1)
                }
            }

        }
    }
}
