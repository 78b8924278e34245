/*
 * Adds statement execution to the program adapter. The same SQLiteStatement is passed to the
 * parent, so values bound through the inherited methods are the ones these execute calls use.
 */
package sqlite.framework

import android.database.sqlite.SQLiteStatement

import androidx.sqlite.db.SupportSQLiteStatement

class FrameworkSQLiteStatement(val statement: SQLiteStatement) : FrameworkSQLiteProgram(
    statement
), SupportSQLiteStatement {

    override fun execute() {
        statement.execute()
    }

    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    /**
     * Returns the number of rows the statement changed.
     */
    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    /**
     * Reads the first column of the first result row.
     */
    override fun simpleQueryForLong(): Long {
        return statement.simpleQueryForLong()
    }

    override fun simpleQueryForString(): String? {
        return statement.simpleQueryForString()
    }
}
