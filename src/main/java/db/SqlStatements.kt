package db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** Builds a query on a rule database piece by piece: each bind adds text to the SQL and its values. */
object SqlStatements {
    @JvmStatic
    fun prepare(db: SQLiteDatabase, sql: String) = Statement(db, StringBuilder(sql))

    class Statement(private val db: SQLiteDatabase, private val sql: StringBuilder) {
        private val args = ArrayList<String>()

        fun bind(sqlPart: String, vararg values: String) {
            sql.append(sqlPart)
            args.addAll(values)
        }

        fun query(): Cursor {
            check(sql.isNotBlank()) { "empty statement" }
            return db.rawQuery(sql.toString(), args.toTypedArray())
        }
    }
}
