/*
 * Adapts a framework SQLiteProgram to the SupportSQLiteProgram interface by forwarding each call
 * unchanged. The methods are final, so subclasses add behaviour but cannot change how binding or
 * closing reaches the program.
 */
package sqlite.framework

import android.database.sqlite.SQLiteProgram

import androidx.sqlite.db.SupportSQLiteProgram

open class FrameworkSQLiteProgram(val program: SQLiteProgram) : SupportSQLiteProgram {

    /**
     * As with SQLiteProgram, bind indices start at 1, not 0.
     */
    final override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    final override fun close() {
        program.close()
    }

    final override fun bindNull(index: Int) {
        program.bindNull(index)
    }

    final override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    final override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }

    final override fun clearBindings() {
        program.clearBindings()
    }
}
