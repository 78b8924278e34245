package db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** A select on a plain SQLite database built in steps: the table, then a where clause, then run. */
object DatabaseQueries {
    @JvmStatic
    fun select(db: SQLiteDatabase, table: String) = Select(db, table)

    class Select(private val db: SQLiteDatabase, private val table: String) {
        private var where: String? = null

        fun where(clause: String): Select {
            where = clause
            return this
        }

        fun execute(): Cursor = db.query(table, null, where, null, null, null, null)
    }
}
