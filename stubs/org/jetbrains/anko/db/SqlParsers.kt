// Stand-in for Anko SQLite's row parsing (org.jetbrains.anko:anko-sqlite, not served): the calls the
// cleaner's rule databases make, reading each cursor row into a map of column name to value.
package org.jetbrains.anko.db

import android.database.Cursor

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

fun <T> Cursor.parseList(parser: MapRowParser<T>): List<T> {
    val rows = ArrayList<T>()
    while (moveToNext()) {
        val columns = HashMap<String, Any?>()
        for (i in 0 until columnCount) {
            columns[getColumnName(i)] = when (getType(i)) {
                Cursor.FIELD_TYPE_INTEGER -> getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
                Cursor.FIELD_TYPE_BLOB -> getBlob(i)
                Cursor.FIELD_TYPE_NULL -> null
                else -> getString(i)
            }
        }
        rows.add(parser.parseRow(columns))
    }
    return rows
}
