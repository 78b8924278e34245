/*
 * Provides a cursor factory that binds a query's arguments to the framework program before the
 * cursor is built.
 */
package sqlite.framework

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteQuery

class CursorFactory(private val callback: SupportSQLiteQuery) :
    Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, SQLiteCursor> {

    override fun invoke(
        database: SQLiteDatabase?,
        driver: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): SQLiteCursor {
        // A null query fails here with a NullPointerException.
        val frameworkSQLiteProgram = FrameworkSQLiteProgram(query!!)
        // Binding happens before the cursor is created, so the cursor runs with the query's
        // arguments already in place.
        callback.bindTo(frameworkSQLiteProgram)
        return SQLiteCursor(driver, editTable, query)
    }
}
