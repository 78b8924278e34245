/*
 * Creates tables with CREATE TABLE IF NOT EXISTS, so running it again on an existing table changes
 * nothing, and hands out TableQuery builders. DatabaseTables takes the columns as varargs, and
 * DownloadEvents is a second name for TableCreator.
 */
package db

import android.database.sqlite.SQLiteDatabase
import sqlquery.TableQuery

/** Creates the rule databases' tables from column definitions, and starts queries on them. */
internal object TableCreator {
    @JvmStatic
    fun createTable(db: SQLiteDatabase, table: String, columns: Array<out Pair<String, ColumnDefinition>>) {
        // Each pair is rebuilt as a ColumnDefinition of its name and its definition's SQL, and the
        // pieces are joined with commas.
        val body = columns.joinToString(", ") { (name, definition) -> ColumnDefinition(name, definition.toSql()).toSql() }
        // Backticks let a table name that is an SQL keyword still be used.
        db.execSQL("CREATE TABLE IF NOT EXISTS `$table` ($body)")
    }

    @JvmStatic
    fun query(db: SQLiteDatabase, table: String) = TableQuery(db, table)
}

internal object DatabaseTables {
    @JvmStatic
    fun createTable(db: SQLiteDatabase, table: String, vararg columns: Pair<String, ColumnDefinition>) =
        TableCreator.createTable(db, table, columns)
}

internal typealias DownloadEvents = TableCreator
